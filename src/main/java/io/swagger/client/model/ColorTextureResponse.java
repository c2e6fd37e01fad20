package io.swagger.client.model;

/**
 * Answer of a colour or texture search. Gson model: the field names are the JSON keys.
 */
public class ColorTextureResponse {

  private ColorContainer data;

  public ColorContainer getData() {
    return data;
  }
}
