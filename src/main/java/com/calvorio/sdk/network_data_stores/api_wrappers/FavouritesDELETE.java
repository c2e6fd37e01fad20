/*
 * Wraps removal of a supplier from the user's favourites. The formatted auth token and the
 * supplier's id are passed to userFavouritesDelete, and that call goes to
 * RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.FavouriteItemResponse;

import rx.Observable;

public class FavouritesDELETE implements ApiWrapper<FavouriteItemResponse> {
    private final AuthToken authToken;
    private final Supplier supplier;
    private final UserApi userApi;

    public FavouritesDELETE(UserApi userApi, AuthToken authToken, Supplier supplier) {
        this.userApi = userApi;
        this.authToken = authToken;
        this.supplier = supplier;
    }

    @Override
    public Observable<FavouriteItemResponse> getObservable() {
        // Only the supplier's id is sent. Both fields are dereferenced here, when getObservable
        // runs, so neither may be null at that point.
        return RxUtils.createObservable(
                userApi.userFavouritesDelete(
                        formatAuthToken(authToken.getTokenString()),
                        supplier.getId()
                ));
    }
}
