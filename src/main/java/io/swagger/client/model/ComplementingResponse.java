package io.swagger.client.model;

/**
 * Answer carrying complementing products. Gson model: the field names are the JSON keys.
 */
public class ComplementingResponse {

  private ComplementingContainer data;

  public ComplementingContainer getData() {
    return data;
  }
}
