/*
 * Wraps a request for a new auth token; the wrapper sends no existing token and holds only the
 * auth API.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.TokenResponse;

import rx.Observable;

public class AuthTokenPOST implements ApiWrapper<TokenResponse> {
    private final AuthApi authApi;

    public AuthTokenPOST(AuthApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public Observable<TokenResponse> getObservable() {
        // Both string arguments are fixed, so every instance issues the same request.
        return RxUtils.createObservable(
                authApi.authTokenPost("calvorio", "android"));
    }
}
