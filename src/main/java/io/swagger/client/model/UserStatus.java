package io.swagger.client.model;

/**
 * Counters of a user profile. Gson model: the field names are the JSON keys.
 */
public class UserStatus {

  private Integer favouriteSupplierCount;
  private Integer notifications;
  private Integer wishlistProductCount;

  public Integer getFavouriteSupplierCount() {
    return favouriteSupplierCount;
  }

  public Integer getNotifications() {
    return notifications;
  }

  public Integer getWishlistProductCount() {
    return wishlistProductCount;
  }
}
