package io.swagger.client.model;

/**
 * An auth token. Gson model: the field names are the JSON keys.
 */
public class Token {

  private String token;

  public String getToken() {
    return token;
  }
}
