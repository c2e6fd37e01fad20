package io.swagger.client.model;

/**
 * One colour found in an image (hue, saturation, value) with an optional base64 image. Gson model: the field names are the JSON keys.
 */
public class ImageAnalysis {

  private Float h;
  private Float s;
  private Float v;
  private String img;

  public Float getH() {
    return h;
  }

  public Float getS() {
    return s;
  }

  public Float getV() {
    return v;
  }

  public String getImg() {
    return img;
  }
}
