/*
 * Builds a Google login request. The SDK auth token from GoogleLoginDetails is formatted and sent
 * with that object's Google auth code through authGooglePost, and the call goes to
 * RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.GoogleLoginDetails;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import rx.Observable;

/**
 * Posts the Google auth code to the API to log the user in.
 */
public class GoogleLoginPOST implements ApiWrapper<UserResponse> {
    private final AuthApi authApi;
    private final GoogleLoginDetails googleLoginDetails;

    public GoogleLoginPOST(AuthApi authApi, GoogleLoginDetails googleLoginDetails) {
        this.authApi = authApi;
        this.googleLoginDetails = googleLoginDetails;
    }

    @Override
    public Observable<UserResponse> getObservable() {
        // Both values come from the same details object and are read when getObservable runs, not
        // at construction.
        return RxUtils.createObservable(
                authApi.authGooglePost(
                        formatAuthToken(googleLoginDetails.getAuthToken().getTokenString()),
                        googleLoginDetails.getGoogleAuthCode()));
    }
}
