package io.swagger.client.model;

/**
 * Answer of browse. Gson model: the field names are the JSON keys.
 */
public class BrowseResponse {

  private ProductsContainer data;

  public ProductsContainer getData() {
    return data;
  }
}
