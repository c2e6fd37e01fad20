/*
 * Wraps an account-recovery request: the stored email is passed unchanged to authRecoverPost with
 * no auth token, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.RecoverResponse;

import rx.Observable;

public class RecoverPOST implements ApiWrapper<RecoverResponse> {
    private final String email;
    private final AuthApi authApi;

    public RecoverPOST(AuthApi authApi, String email) {
        this.authApi = authApi;
        this.email = email;
    }

    @Override
    public Observable<RecoverResponse> getObservable() {
        return RxUtils.createObservable(
                authApi.authRecoverPost(email));
    }
}
