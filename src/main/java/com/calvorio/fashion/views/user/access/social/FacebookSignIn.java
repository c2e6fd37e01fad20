/*
 * Runs the Facebook login flow and turns its outcome into SignInListener callbacks. The
 * constructor registers a callback on the shared LoginManager through a private CallbackManager.
 * signIn starts a login asking for public_profile and email read permissions, and the host
 * activity must forward its results to onActivityResult so the callback fires. On success, the
 * access token goes to a FacebookUserDataSource that reports back to this object, which passes the
 * response or failure on. Each notification is dropped while no listener is registered.
 */
package com.calvorio.fashion.views.user.access.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.user.social.FacebookUserDataSource;
import com.calvorio.fashion.data_sources.user.social.SocialSignInResponse;
import com.calvorio.fashion.views.user.access.SignInListener;

import java.util.Arrays;

public class FacebookSignIn implements DataSourceListener<SocialSignInResponse> {

    private final static String TAG = FacebookSignIn.class.getSimpleName();

    private SignInListener listener;
    /**
     * Receives the forwarded activity results and dispatches them to the callback registered with
     * LoginManager.
     */
    private final CallbackManager callbackManager;
    private Activity activity;

    public FacebookSignIn(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        final String token = loginResult.getAccessToken().getToken();
                        // A new data source is created for each successful login; its reply
                        // arrives in onDataAvailable or onDataSourceUnavailable.
                        FacebookUserDataSource userDataSource = new FacebookUserDataSource(token);
                        userDataSource.registerListener(FacebookSignIn.this);
                        userDataSource.request();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Facebook onCancel");
                        notifySignInCanceled();

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d(TAG, "Facebook onError. " + exception.getLocalizedMessage());
                        // Asks the SDK to refresh the current access token in the background
                        // before the error is reported.
                        AccessToken.refreshCurrentAccessTokenAsync();
                        notifySignInError();
                    }
                });
    }

    public void registerListener(SignInListener listener) {
        this.listener = listener;
    }

    public void unregisterListener() {
        this.listener = null;
    }

    public void signIn() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(
                "public_profile", "email"));
    }

    /**
     * Must be called from the host activity's onActivityResult; without it, no login callback
     * fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDataAvailable(SocialSignInResponse response) {
        if (listener != null) {
            listener.onUserSignedIn(response);
        }
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        // A failed user data request is reported the same way as a login error.
        notifySignInError();
    }

    private void notifySignInError() {
        if (listener != null) {
            listener.onSignInError();
        }
    }

    private void notifySignInCanceled() {
        if (listener != null) {
            listener.onSignInCanceled();
        }
    }
}
