/*
 * Resets cached data sources by invalidating the wish list manager's cache.
 */
package com.calvorio.fashion.data_sources;

import com.calvorio.fashion.views.wishlist.WishListManager;

public class DataSourceUtils {

    public static void invalidateDataSourceCaches() {
        WishListManager.getInstance().invalidateCache();
    }

}
