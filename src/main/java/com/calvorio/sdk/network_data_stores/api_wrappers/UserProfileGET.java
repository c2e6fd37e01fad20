/*
 * Wraps fetching the user's profile: the stored token goes through formatAuthToken into
 * userProfileGet, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.UserResponse;

import rx.Observable;

public class UserProfileGET implements ApiWrapper<UserResponse> {
    private final AuthToken authToken;
    private final UserApi userApi;

    public UserProfileGET(UserApi userApi, AuthToken authToken) {
        this.userApi = userApi;
        this.authToken = authToken;
    }

    @Override
    public Observable<UserResponse> getObservable() {
        // The formatted token is the only argument, so it alone selects the profile requested.
        return RxUtils.createObservable(
                userApi.userProfileGet(
                        formatAuthToken(authToken.getTokenString())));
    }
}
