package io.swagger.client.model;

/**
 * Per-user and per-search flags of a product: highlighted (price alert), in the wish list, search score. Gson model: the field names are the JSON keys.
 */
public class ProductStatus {

  private Boolean highlighted;
  private Boolean wishlist;
  private Double score;

  public Boolean getHighlighted() {
    return highlighted;
  }

  public Boolean getWishlist() {
    return wishlist;
  }

  public Double getScore() {
    return score;
  }
}
