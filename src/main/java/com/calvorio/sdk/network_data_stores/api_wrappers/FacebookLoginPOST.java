/*
 * Wraps a Facebook login. The SDK auth token and the Facebook id are read from a
 * FacebookLoginDetails object and sent with authFacebookPost, and the call goes to
 * RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.FacebookLoginDetails;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import rx.Observable;

public class FacebookLoginPOST implements ApiWrapper<UserResponse> {
    private final AuthApi authApi;
    private final FacebookLoginDetails facebookLoginDetails;

    public FacebookLoginPOST(AuthApi authApi, FacebookLoginDetails facebookLoginDetails) {
        this.authApi = authApi;
        this.facebookLoginDetails = facebookLoginDetails;
    }

    @Override
    public Observable<UserResponse> getObservable() {
        // The third argument is fixed to false for every instance. getAuthToken must return a
        // non-null token, or dereferencing it here throws.
        return RxUtils.createObservable(
                authApi.authFacebookPost(
                        formatAuthToken(facebookLoginDetails.getAuthToken().getTokenString()),
                        facebookLoginDetails.getFacebookId(),
                        false));
    }
}
