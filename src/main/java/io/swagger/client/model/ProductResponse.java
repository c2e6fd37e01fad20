package io.swagger.client.model;

/**
 * Answer carrying one product. Gson model: the field names are the JSON keys.
 */
public class ProductResponse {

  private Product data;

  public Product getData() {
    return data;
  }
}
