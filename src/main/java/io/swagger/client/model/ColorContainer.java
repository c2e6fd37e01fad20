package io.swagger.client.model;

import java.util.List;
import java.util.Map;

/**
 * Colour or texture search results, product lists keyed by algorithm. Gson model: the field names are the JSON keys.
 */
public class ColorContainer {

  private Map<String, List<Product>> products;

  public Map<String, List<Product>> getProducts() {
    return products;
  }
}
