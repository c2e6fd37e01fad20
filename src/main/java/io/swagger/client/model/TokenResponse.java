package io.swagger.client.model;

/**
 * Answer carrying a token. Gson model: the field names are the JSON keys.
 */
public class TokenResponse {

  private Token data;

  public Token getData() {
    return data;
  }
}
