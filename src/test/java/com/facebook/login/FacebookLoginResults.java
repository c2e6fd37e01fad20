package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

/**
 * Test helper: the result intent the Facebook SDK's login activity hands back after a successful
 * login (the service itself can't be reached here), carrying the given access token.
 */
public final class FacebookLoginResults {
    private FacebookLoginResults() {
    }

    public static Intent success(String accessToken) {
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                new HashSet<>(Arrays.asList("public_profile", "email")), DefaultAudience.FRIENDS,
                "rerequest", FacebookSdk.getApplicationId(), "auth-id");
        AccessToken token = new AccessToken(accessToken, FacebookSdk.getApplicationId(), "user-id",
                Arrays.asList("public_profile", "email"), Collections.<String>emptyList(),
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600000L),
                new Date(), new Date(System.currentTimeMillis() + 3600000L));
        return new Intent().putExtra("com.facebook.LoginFragment:Result",
                LoginClient.Result.createTokenResult(request, token));
    }
}
