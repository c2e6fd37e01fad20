package io.swagger.client.model;

/**
 * Answer carrying a collection's products. Gson model: the field names are the JSON keys.
 */
public class CollectionResponse {

  private ProductsContainer data;

  public ProductsContainer getData() {
    return data;
  }
}
