/*
 * Supplies the Google-specific parts of a sign-in through the hooks of UserSignInDataSource. It
 * posts the Google token with the formatted auth header and lets NetworkUtils judge from the
 * status code whether the account is new. It then wraps the mapped user and that flag in a
 * SocialSignInResponse.
 */
package com.calvorio.fashion.data_sources.user.social;

import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.UserSignInDataSource;
import com.calvorio.fashion.utils.NetworkUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import retrofit2.Callback;

public class GoogleUserDataSource extends UserSignInDataSource<SocialSignInResponse> {
    private String googleToken;

    public GoogleUserDataSource(String googleToken) {
        super();
        this.googleToken = googleToken;
    }

    @Override
    protected void authenticateUser(AuthApi authApi, String authTokenHeaderFormatted, Callback<UserResponse> responseCallback) {
        authApi.authGooglePost(authTokenHeaderFormatted, googleToken).enqueue(responseCallback);
    }

    @Override
    protected boolean isNewUser(int statusCode) {
        return NetworkUtils.isNewUser(statusCode);
    }

    @Override
    protected SocialSignInResponse getSignInResponse(User user, int statusCode) {
        boolean newUser = isNewUser(statusCode);
        return new SocialSignInResponse(user, newUser);
    }
}
