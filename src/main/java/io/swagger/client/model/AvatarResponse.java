package io.swagger.client.model;

/**
 * Answer carrying the new avatar URL. Gson model: the field names are the JSON keys.
 */
public class AvatarResponse {

  private String data;

  public String getData() {
    return data;
  }
}
