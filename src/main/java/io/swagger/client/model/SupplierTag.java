package io.swagger.client.model;

import java.util.List;

/**
 * A supplier tag with the suppliers that carry it. Gson model: the field names are the JSON keys.
 */
public class SupplierTag {

  private Integer id;
  private String name;
  private List<Supplier> suppliers;

  public Integer getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public List<Supplier> getSuppliers() {
    return suppliers;
  }
}
