package io.swagger.client.model;

import java.util.List;

/**
 * A list of products, the data of browse, text search, collection and each complementing group. Gson model: the field names are the JSON keys.
 */
public class ProductsContainer {

  private List<Product> products;

  public List<Product> getProducts() {
    return products;
  }
}
