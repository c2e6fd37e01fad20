package io.swagger.client.model;

import java.util.List;

/**
 * A top-level category with its subcategories. Gson model: the field names are the JSON keys.
 */
public class CategoryParent {

  private Integer id;
  private String shortName;
  private List<Category> subcategories;

  public Integer getId() {
    return id;
  }

  public String getShortName() {
    return shortName;
  }

  public List<Category> getSubcategories() {
    return subcategories;
  }
}
