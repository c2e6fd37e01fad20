/*
 * Sends the user's profile fields to the user API's profile PUT call, authorised by the formatted
 * token, and hands the call's return value to RxUtils.createObservable. The constructor only
 * stores the API, token and user. Nothing is read from them until getObservable runs, so changes
 * made to the User before then are what get sent.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.User;
import com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.UserResponse;

import rx.Observable;

public class UserProfilePUT implements ApiWrapper<UserResponse> {
    private final UserApi userApi;

    private final AuthToken authToken;

    private final User user;

    public UserProfilePUT(UserApi userApi,
                          AuthToken authToken,
                          User user) {
        this.userApi = userApi;
        this.authToken = authToken;
        this.user = user;
    }

    @Override
    public Observable<UserResponse> getObservable() {
        // Only the date of birth and gender go through RestParameterMapper; name, location, price
        // alarm flag and unseen count pass as User returns them. A null token or user throws here.
        return RxUtils.createObservable(
                userApi.userProfilePut(RestParameterMapper.formatAuthToken(authToken.getTokenString()),
                        user.getName(), user.getLocation(), RestParameterMapper.formatDate(user.getDateOfBirth()),
                        RestParameterMapper.formatGender(user.getGender()), user.isPriceAlarmEnabled(),
                        user.getUnseenNotificationsCount()));
    }
}
