/*
 * Wraps the auth token PUT call. The current token string, formatted by formatAuthToken, is sent
 * with a caller-supplied payload string, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.TokenResponse;

import rx.Observable;

public class AuthTokenPUT implements ApiWrapper<TokenResponse> {
    /**
     * Sent unchanged as the second argument of authTokenPut; no RestParameterMapper helper is
     * applied to it.
     */
    private final String tokenPayload;
    private final AuthApi authApi;
    private final AuthToken authToken;

    public AuthTokenPUT(AuthApi authApi, AuthToken authToken, String tokenPayload) {
        this.authApi = authApi;
        this.authToken = authToken;
        this.tokenPayload = tokenPayload;
    }

    @Override
    public Observable<TokenResponse> getObservable() {
        return RxUtils.createObservable(
                authApi.authTokenPut(
                        formatAuthToken(authToken.getTokenString()),
                        tokenPayload));
    }
}
