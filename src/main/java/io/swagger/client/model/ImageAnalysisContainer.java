package io.swagger.client.model;

import java.util.List;

/**
 * The colours an image analysis found. Gson model: the field names are the JSON keys.
 */
public class ImageAnalysisContainer {

  private List<ImageAnalysis> analogous;
  private ImageAnalysis complementary;
  private ImageAnalysis match;

  public List<ImageAnalysis> getAnalogous() {
    return analogous;
  }

  public ImageAnalysis getComplementary() {
    return complementary;
  }

  public ImageAnalysis getMatch() {
    return match;
  }
}
