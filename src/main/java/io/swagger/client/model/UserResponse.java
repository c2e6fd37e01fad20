package io.swagger.client.model;

/**
 * Answer carrying a user. Gson model: the field names are the JSON keys.
 */
public class UserResponse {

  private User data;

  public User getData() {
    return data;
  }
}
