package io.swagger.client.model;

/**
 * Answer of a swatch analysis. Gson model: the field names are the JSON keys.
 */
public class ImageAnalysisResponse {

  private ImageAnalysisContainer data;

  public ImageAnalysisContainer getData() {
    return data;
  }
}
