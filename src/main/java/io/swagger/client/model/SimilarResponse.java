package io.swagger.client.model;

/**
 * Answer of a similar or image search. Gson model: the field names are the JSON keys.
 */
public class SimilarResponse {

  private SimilarWrapper data;

  public SimilarWrapper getData() {
    return data;
  }
}
