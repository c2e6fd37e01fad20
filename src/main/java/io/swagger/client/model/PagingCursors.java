package io.swagger.client.model;

/**
 * Cursors of a page: the value to pass as after for the next page. Gson model: the field names are the JSON keys.
 */
public class PagingCursors {

  private Integer after;

  public Integer getAfter() {
    return after;
  }
}
