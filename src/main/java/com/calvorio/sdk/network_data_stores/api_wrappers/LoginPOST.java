/*
 * Wraps an email-and-password login. The formatted auth token from SnapLoginDetails, plus its
 * email and password, are passed to authLoginPost, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.SnapLoginDetails;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import rx.Observable;

public class LoginPOST implements ApiWrapper<UserResponse> {
    private final AuthApi authApi;
    private final SnapLoginDetails snapLoginDetails;

    public LoginPOST(AuthApi authApi, SnapLoginDetails snapLoginDetails) {
        this.authApi = authApi;
        this.snapLoginDetails = snapLoginDetails;
    }

    @Override
    public Observable<UserResponse> getObservable() {
        // Email and password are sent unformatted; only the token passes through a
        // RestParameterMapper helper.
        return RxUtils.createObservable(
                authApi.authLoginPost(
                        formatAuthToken(snapLoginDetails.getAuthToken().getTokenString()),
                        snapLoginDetails.getEmail(),
                        snapLoginDetails.getPassword()));
    }
}
