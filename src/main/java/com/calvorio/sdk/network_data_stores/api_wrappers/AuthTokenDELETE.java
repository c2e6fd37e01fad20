/*
 * Wraps deletion of an auth token. The stored AuthToken's string is passed through formatAuthToken
 * and sent with authTokenDelete, and that call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.TokenResponse;

import rx.Observable;

public class AuthTokenDELETE implements ApiWrapper<TokenResponse> {
    private final AuthApi authApi;
    private final AuthToken authToken;

    public AuthTokenDELETE(AuthApi authApi, AuthToken authToken) {
        this.authApi = authApi;
        this.authToken = authToken;
    }

    @Override
    public Observable<TokenResponse> getObservable() {
        // The token string is read when getObservable runs, not at construction, so authToken must
        // be non-null by then.
        return RxUtils.createObservable(
                authApi.authTokenDelete(
                        formatAuthToken(authToken.getTokenString())));
    }
}
