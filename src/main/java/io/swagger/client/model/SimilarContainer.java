package io.swagger.client.model;

import java.util.List;

/**
 * One group of similar products. Gson model: the field names are the JSON keys.
 */
public class SimilarContainer {

  private List<Product> items;

  public List<Product> getItems() {
    return items;
  }
}
