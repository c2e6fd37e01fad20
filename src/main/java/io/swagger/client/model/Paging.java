package io.swagger.client.model;

/**
 * Paging of a text search answer. Gson model: the field names are the JSON keys.
 */
public class Paging {

  private PagingCursors cursors;

  public PagingCursors getCursors() {
    return cursors;
  }
}
