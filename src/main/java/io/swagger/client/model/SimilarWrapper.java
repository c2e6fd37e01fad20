package io.swagger.client.model;

/**
 * Similar products in three groups. Gson model: the field names are the JSON keys.
 */
public class SimilarWrapper {

  private SimilarContainer top;
  private SimilarContainer colour;
  private SimilarContainer shape;

  public SimilarContainer getTop() {
    return top;
  }

  public SimilarContainer getColour() {
    return colour;
  }

  public SimilarContainer getShape() {
    return shape;
  }
}
