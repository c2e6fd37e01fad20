/*
 * Wraps the auth API's verify POST for one verification code and hands its return value to
 * RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.VerifyResponse;

import rx.Observable;

public class VerifyPOST implements ApiWrapper<VerifyResponse> {

    private final AuthApi authApi;

    private final String verificationCode;

    public VerifyPOST(AuthApi authApi,
                      String verificationCode) {
        this.authApi = authApi;
        this.verificationCode = verificationCode;
    }

    @Override
    public Observable<VerifyResponse> getObservable() {
        // The code is passed unchanged and with no auth token. authVerifyPost is invoked every
        // time getObservable runs.
        return RxUtils.createObservable(authApi.authVerifyPost(verificationCode));
    }
}
