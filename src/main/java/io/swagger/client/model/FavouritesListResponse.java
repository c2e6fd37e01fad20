package io.swagger.client.model;

import java.util.List;

/**
 * Answer carrying the favourite suppliers. Gson model: the field names are the JSON keys.
 */
public class FavouritesListResponse {

  private List<Supplier> data;

  public List<Supplier> getData() {
    return data;
  }
}
