/*
 * Process-wide singleton that hands out a WishListDataSource for the signed-in user. It caches one
 * instance keyed by the user's email and replaces it when a different email arrives. The static
 * add and remove calls go straight to the data source with the user's token and then invalidate
 * all data source caches. invalidateCache drops the cached pair, so the next request builds a
 * fresh source.
 */
package com.calvorio.fashion.views.wishlist;

import com.calvorio.fashion.data_sources.DataSourceUtils;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.wishlist.WishListDataSource;

public class WishListManager {

    private static final WishListManager INSTANCE = new WishListManager();

    private String cachedEmail;
    private WishListDataSource dataSource;

    public static WishListManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null user gives null. The same email returns the cached source even if the token has
     * changed, while A then B builds a new one with B's token. Signing out drops the cached
     * source (UserManager.signOutUser), so signing in again builds a new one.
     */
    public WishListDataSource getWishListDataSource(User user) {
        WishListDataSource ds = null;

        if (user != null) {
            if (!user.getEmail().equals(cachedEmail)) {
                cachedEmail = user.getEmail();
                dataSource = new WishListDataSource(user.getAuthToken());
            }

            ds = dataSource;
        }

        return ds;
    }

    public static void addProductToWishList(User user, ProductDetail product) {
        WishListDataSource.addProductToWishList(user.getAuthToken(), product.getDepartment().getDepartmentString(), product.getId());
        // Cache invalidation runs after every add so that later reads see the change; remove below
        // does the same.
        DataSourceUtils.invalidateDataSourceCaches();
    }

    public static void removeProductFromWishList(User user, ProductDetail product) {
        WishListDataSource.removeProductFromWishList(user.getAuthToken(), product.getDepartment().getDepartmentString(), product.getId());
        DataSourceUtils.invalidateDataSourceCaches();
    }

    /**
     * This uses the cached data source, so getWishListDataSource must already have returned one;
     * the user argument is not read. The product is also un-highlighted locally.
     */
    public void seenNotificationForProduct(User user, ProductDetail product) {
        dataSource.resetNotificationFlagForProduct(product.getDepartment().getDepartmentString(), product.getId());
        product.setIsHighlighted(false);
    }

    /**
     * Clearing the email as well as the source makes the next getWishListDataSource call build a
     * new instance, even for the same user.
     */
    public void invalidateCache(){
        cachedEmail = null;
        dataSource = null;
    }
}
