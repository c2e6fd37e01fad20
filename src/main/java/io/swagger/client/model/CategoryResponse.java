package io.swagger.client.model;

import java.util.List;

/**
 * Answer carrying the categories. Gson model: the field names are the JSON keys.
 */
public class CategoryResponse {

  private List<CategoryParent> data;

  public List<CategoryParent> getData() {
    return data;
  }
}
