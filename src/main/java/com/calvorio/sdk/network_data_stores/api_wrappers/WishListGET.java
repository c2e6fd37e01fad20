/*
 * Fetches the user's wish list through the user API's GET call, using only the formatted auth
 * token, and hands the call's return value to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.WishlistResponse;

import rx.Observable;

public class WishListGET implements ApiWrapper<WishlistResponse> {

    private final UserApi userApi;

    private final AuthToken authToken;

    public WishListGET(UserApi userApi,
                         AuthToken authToken) {
        this.userApi = userApi;
        this.authToken = authToken;
    }

    @Override
    public Observable<WishlistResponse> getObservable() {
        // The three optional parameters of userWishlistGet after the token are always passed as
        // null.
        return RxUtils.createObservable(userApi.userWishlistGet(RestParameterMapper.formatAuthToken(authToken.getTokenString()), null, null, null));
    }
}
