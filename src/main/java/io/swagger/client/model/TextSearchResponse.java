package io.swagger.client.model;

/**
 * Answer of a text search, with paging. Gson model: the field names are the JSON keys.
 */
public class TextSearchResponse {

  private ProductsContainer data;
  private Paging paging;

  public ProductsContainer getData() {
    return data;
  }

  public Paging getPaging() {
    return paging;
  }
}
