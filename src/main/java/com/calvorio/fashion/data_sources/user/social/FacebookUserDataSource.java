/*
 * Supplies the Facebook-specific parts of a sign-in through the hooks of UserSignInDataSource. It
 * posts the Facebook token with the formatted auth header and decides from the status code whether
 * the account is new. It then wraps the mapped user and that flag in a SocialSignInResponse.
 */
package com.calvorio.fashion.data_sources.user.social;

import com.calvorio.fashion.BuildConfig;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.UserSignInDataSource;
import com.calvorio.fashion.utils.NetworkUtils;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import retrofit2.Callback;

public class FacebookUserDataSource extends UserSignInDataSource<SocialSignInResponse> {
    private String facebookToken;

    public FacebookUserDataSource(String facebookToken) {
        super();
        this.facebookToken = facebookToken;
    }

    @Override
    protected void authenticateUser(AuthApi authApi, String authTokenHeaderFormatted, Callback<UserResponse> callback) {
        // Sandbox mode is requested only when the build type is exactly "debug"; any other build
        // type sends false.
        boolean sandBoxModeEnabled = BuildConfig.BUILD_TYPE.equals("debug");
        authApi.authFacebookPost(authTokenHeaderFormatted, facebookToken, sandBoxModeEnabled).enqueue(callback);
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
