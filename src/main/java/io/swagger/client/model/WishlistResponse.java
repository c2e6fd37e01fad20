package io.swagger.client.model;

import java.util.List;

/**
 * Answer carrying the wish list products. Gson model: the field names are the JSON keys.
 */
public class WishlistResponse {

  private List<Product> data;

  public List<Product> getData() {
    return data;
  }
}
