/*
 * Wraps setting a supplier's favourite flag. The formatted auth token, the supplier id and the
 * boolean flag are passed to userFavouritesPost, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.FavouriteItemResponse;

import rx.Observable;

public class FavouritesPOST implements ApiWrapper<FavouriteItemResponse> {
    private final AuthToken authToken;
    /**
     * Sent as-is, so this one class issues the request for both true and false. Removal through
     * userFavouritesDelete is the separate FavouritesDELETE wrapper.
     */
    private final boolean favourite;
    private final Supplier supplier;
    private final UserApi userApi;

    public FavouritesPOST(UserApi userApi, AuthToken authToken, Supplier supplier, boolean favourite) {
        this.userApi = userApi;
        this.authToken = authToken;
        this.supplier = supplier;
        this.favourite = favourite;
    }

    @Override
    public Observable<FavouriteItemResponse> getObservable() {
        return RxUtils.createObservable(
                userApi.userFavouritesPost(
                        formatAuthToken(authToken.getTokenString()),
                        supplier.getId(),
                        favourite
                ));
    }
}
