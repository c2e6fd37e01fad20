/*
 * Adapts the signed-in user's wish list into a single-page source of product lists. A request is
 * forwarded to the shared wish-list source, and this class listens to that source while it has a
 * listener. Only the first result or error after each request is passed on, as the list of
 * products or as the error. Later wish-list updates are ignored until request is called again.
 */
package com.calvorio.fashion.views.wishlist;

import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.PageableDataSource;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.wishlist.WishList;
import com.calvorio.fashion.data_sources.wishlist.WishListDataSource;
import com.calvorio.fashion.views.user.UserManager;

import java.util.List;

public class WishListProductsDataSource extends PageableDataSource<List<ProductDetail>>
        implements DataSourceListener<WishList> {

    /**
     * Set by request and cleared by the first data or error callback, so updates the wish-list
     * source sends when no request is pending here are dropped.
     */
    private boolean requestPending = false;
    private final WishListDataSource wishListDataSource;

    public WishListProductsDataSource() {
        wishListDataSource = WishListManager.getInstance()
                .getWishListDataSource(UserManager.getInstance().getUser());
    }

    @Override
    public void request() {
        requestPending = true;
        wishListDataSource.request();
    }

    @Override
    public void requestMore() {
        // Paging is not supported here: the whole wish list arrives in one push, and canLoadMore
        // reports false to match.
        throw new IllegalStateException();
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void registerListener(DataSourceListener<List<ProductDetail>> listener) {
        super.registerListener(listener);
        this.wishListDataSource.registerListener(this);
    }

    @Override
    public void deregisterListener(DataSourceListener<List<ProductDetail>> listener) {
        this.wishListDataSource.deregisterListener(this);
        super.deregisterListener(listener);
    }

    @Override
    public void onDataAvailable(WishList wishList) {
        if (requestPending) {
            requestPending = false;
            pushDataToListener(wishList.getAllProducts());
        }
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        if (requestPending) {
            requestPending = false;
            pushErrorToListeners(error);
        }
    }
}
