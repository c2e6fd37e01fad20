/*
 * Loads the wish list for the user identified by the auth token through UserApi, caches it, and
 * hands it to listeners of the PageableDataSource base class. Later request calls reuse the cached
 * list instead of going back to the network. The token given at construction is formatted for the
 * header on every call. Static helpers add and remove products, and an instance method resets a
 * per-product flag. These send their calls asynchronously and discard both the response and any
 * error.
 */
package com.calvorio.fashion.data_sources.wishlist;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.fashion.data_sources.PageableDataSource;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.wishlist.WishList;
import com.calvorio.fashion.data_sources.products.ProductMapper;
import com.calvorio.fashion.data_sources.user.AuthTokenRequester;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.InlineResponse200;
import io.swagger.client.model.Product;
import io.swagger.client.model.WishlistResponse;

import java.util.List;

public class WishListDataSource extends PageableDataSource<WishList> {


    /**
     * Set only after a successful fetch. Once it is non-null, request answers from it without
     * another network call.
     */
    private WishList cachedWishList;

    /**
     * Stops a second fetch from starting while one is in flight. It is cleared on both success and
     * failure, so a failed load can be retried.
     */
    private boolean isLoading;

    private final String authToken;


    public WishListDataSource(String authToken) {
        super();

        this.authToken = authToken;
    }

    @Override
    public void request() {
        // While a fetch is pending, a repeated request is dropped; the pending fetch notifies
        // listeners when it finishes.
        if (!isLoading) {
            if (cachedWishList == null) {
                isLoading = true;
                fetchWishList();
            }
            else {
                pushDataToListener(cachedWishList);
            }
        }
    }

    /**
     * The whole wish list arrives in one response, so there is no further page. canLoadMore
     * returns false and this method throws if called.
     */
    @Override
    public void requestMore() {
        throw new IllegalStateException();
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    private void fetchWishList() {
        // enqueue runs the request asynchronously and reports back through onSuccess or onFailure
        // below.
        ApiManager.getInstance().createService(UserApi.class)
                .userWishlistGet(AuthTokenRequester.formatAuthTokenForUseInHeader(authToken), null, null, null)
                .enqueue(new ErrorParsingCallbackWrapper<WishlistResponse>() {
            @Override
            public void onSuccess(WishlistResponse response) {
                handleResponse(response);
            }

            public void handleResponse(WishlistResponse response) {

                List<Product> products = response.getData();

                // The list is cached before isLoading is cleared and listeners are notified. A
                // request made from inside a listener therefore sees the cached list rather than
                // starting a new fetch.
                cachedWishList = toWishList(products);
                isLoading = false;

                pushDataToListener(cachedWishList);

            }

            @Override
            public void onFailure(DataSource.Error error) {
                // Nothing is cached on failure, so the next request starts a fresh fetch.
                isLoading = false;
                pushErrorToListeners(error);
            }
        });
    }

    /**
     * Maps API Product models to ProductDetail through ProductMapper and wraps them in a WishList.
     */
    private WishList toWishList(List<Product> products) {
        List<ProductDetail> productDetails = ProductMapper.getProductDetailsList(products);
        return new WishList(productDetails);
    }

    /**
     * Fire-and-forget POST of the product identified by id and level. Neither success nor failure
     * reaches the caller, and no instance's cached list is updated.
     */
    public static void addProductToWishList(String authToken, String level, int id) {
        ApiManager.getInstance().createService(UserApi.class)
                .userWishlistPost(AuthTokenRequester.formatAuthTokenForUseInHeader(authToken), id, level)
                .enqueue(new ErrorParsingCallbackWrapper<InlineResponse200>() {
            @Override
            public void onSuccess(InlineResponse200 response) {
                handleResponse(response);
            }

            public void handleResponse(InlineResponse200 response) {
                // response is not used
            }

            @Override
            public void onFailure(DataSource.Error error) {
                // errors are ignored
            }
        });
    }

    /**
     * DELETE counterpart of addProductToWishList, with the same id and level arguments and the
     * same silent handling of the outcome.
     */
    public static void removeProductFromWishList(String authToken, String level, int id) {
        ApiManager.getInstance().createService(UserApi.class)
                .userWishlistDelete(AuthTokenRequester.formatAuthTokenForUseInHeader(authToken), id, level)
                .enqueue(new ErrorParsingCallbackWrapper<InlineResponse200>() {
            @Override
            public void onSuccess(InlineResponse200 response) {
                handleResponse(response);
            }

            public void handleResponse(InlineResponse200 response) {
                // response is not used
            }

            @Override
            public void onFailure(DataSource.Error error) {
                // errors are ignored
            }
        });
    }


    /**
     * Sends a PUT for the product identified by id and level, with false as the final argument and
     * this instance's token. The outcome is discarded, as in the static helpers.
     */
    public void resetNotificationFlagForProduct(String level, int id) {

        ApiManager.getInstance().createService(UserApi.class)
                .userWishlistPut(AuthTokenRequester.formatAuthTokenForUseInHeader(authToken), id, level, false)
                .enqueue(new ErrorParsingCallbackWrapper<InlineResponse200>() {
            @Override
            public void onSuccess(InlineResponse200 response) {
                handleResponse(response);
            }

            public void handleResponse(InlineResponse200 response) {
                // response is not used
            }

            @Override
            public void onFailure(DataSource.Error error) {
                // errors are ignored
            }
        });
    }

}
