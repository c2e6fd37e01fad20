package io.swagger.client.model;

import java.util.List;

/**
 * Answer carrying supplier tags. Gson model: the field names are the JSON keys.
 */
public class SupplierTagResponse {

  private List<SupplierTag> data;

  public List<SupplierTag> getData() {
    return data;
  }
}
