/*
 * Signs a user in with a Google account and exchanges the result for the app's user data. signIn
 * connects the GoogleApiClient if needed, and onConnected calls signIn again, which starts the
 * sign-in activity under RC_SIGN_IN. On success, the account email is stored in a field and a
 * TokenTask fetches an OAuth token off the main thread; the token goes to a GoogleUserDataSource
 * whose reply reaches the SignInListener. Recovery steps return through onActivityResult:
 * token-auth and Play services dialog results retry the token fetch with the stored email, and a
 * resolution result reconnects. The host must forward activity results and call onStop to
 * disconnect.
 */
package com.calvorio.fashion.views.user.access.social;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.user.UserSignInDataSource;
import com.calvorio.fashion.data_sources.user.social.GoogleUserDataSource;
import com.calvorio.fashion.data_sources.user.social.SocialSignInResponse;
import com.calvorio.fashion.views.user.access.SignInListener;

/**
 * Signs the user in with Google through the Google API Client and exchanges the
 * obtained token for the app's user data.
 */
public class GoogleSignIn
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        DataSourceListener<SocialSignInResponse> {

    private final static String TAG = GoogleSignIn.class.getSimpleName();
    /**
     * Distinct request codes let onActivityResult route each returned result to the step that
     * started it.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int ERROR_DIALOG_REQUEST_CODE = 9002;
    private static final int REQUEST_CODE_TOKEN_AUTH = 9003;
    private static final int REQUEST_RESOLUTION = 9004;

    private final Activity activity;
    private final GoogleApiClient apiClient;
    /**
     * Set by a successful sign-in and reused by every later token retry; while it is null,
     * fetchIdToken does nothing.
     */
    private String email;
    private SignInListener listener;

    public GoogleSignIn(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Built on the application context; the activity is kept separately for starting
        // activities and showing dialogs.
        apiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();
    }

    public void registerListener(SignInListener listener) {
        this.listener = listener;
    }

    public void unregisterListener() {
        this.listener = null;
    }

    /**
     * The first call usually only connects. onConnected then calls back into this method, and the
     * intent is started on that second pass.
     */
    public void signIn() {
        if (apiClient.isConnected()) {
            startSignInIntent();
        } else {
            // Sign-in continues from onConnected()
            apiClient.connect();
        }
    }

    private void startSignInIntent() {
        if (!apiClient.isConnected()) {
            //Cannot sign in to Google if API client is not connected.
            notifySignInError();
            return;
        }

        // Start the Google sign-in flow.
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Results with other request codes are ignored, so the host can forward all of its results
     * here. An RC_SIGN_IN result with null data is dropped without any listener callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN && data != null) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == ERROR_DIALOG_REQUEST_CODE || requestCode == REQUEST_CODE_TOKEN_AUTH) {
            // Both codes come from recovery steps started by TokenTask, so a RESULT_OK fetches the
            // token again.
            handleActivityResultCode(resultCode);
        } else if (requestCode == REQUEST_RESOLUTION) {
            if (resultCode == Activity.RESULT_OK) {
                // Reconnecting leads to onConnected, which restarts the sign-in flow.
                apiClient.connect();
            } else {
                notifySignInCanceled();
            }
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // The email of the signed-in account is needed to fetch the token.
            email = result.getSignInAccount().getEmail();
            fetchIdToken();
        } else if (result.getStatus().isCanceled()) {
            notifySignInCanceled();
        } else {
            notifySignInError();
        }
    }

    private void handleActivityResultCode(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            fetchIdToken();
        } else {
            notifySignInError();
        }
    }

    /**
     * If email is null, no task runs and the listener is not notified.
     */
    private void fetchIdToken() {
        if (email != null) {
            // A new task is created each time, since an AsyncTask instance can be executed only
            // once.
            new TokenTask(email).execute();
        }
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

    /**
     * Drops the connection; a later signIn connects again.
     */
    public void onStop() {
        apiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Three outcomes are possible: a resolution activity the user can complete, a Play
        // services error dialog for user-recoverable codes, or a plain error.
        if (result.hasResolution()) {
            try {
                // The resolution result comes back with REQUEST_RESOLUTION, which onActivityResult
                // handles by connecting again on RESULT_OK.
                result.startResolutionForResult(activity, REQUEST_RESOLUTION);

            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "Could not resolve ConnectionResult.", e);
                // If the resolution intent cannot be sent, the client simply tries to connect
                // again.
                apiClient.connect();
            }
        } else if (GooglePlayServicesUtil.isUserRecoverableError(result.getErrorCode())) {
            // The dialog uses REQUEST_RESOLUTION, so its result is handled like a resolution and
            // reconnects on RESULT_OK; cancelling the dialog reports a cancel.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
                    result.getErrorCode(), activity, REQUEST_RESOLUTION,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            notifySignInCanceled();
                        }
                    });
            errorDialog.show();
        } else {
            notifySignInError();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Called on every connect, including after a resolution, so each successful connection
        // starts the sign-in intent.
        signIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reported to the listener as a cancel.
        notifySignInCanceled();
    }

    private void fetchUserData(String accessToken) {
        // The data source calls back onDataAvailable or onDataSourceUnavailable on this object.
        UserSignInDataSource<SocialSignInResponse> googleSignInDataSource = new GoogleUserDataSource(accessToken);
        googleSignInDataSource.registerListener(this);
        googleSignInDataSource.request();
    }

    @Override
    public void onDataAvailable(SocialSignInResponse response) {
        if (listener != null) {
            listener.onUserSignedIn(response);
        }
    }

    @Override
    public void onDataSourceUnavailable(DataSource.Error error) {
        notifySignInError();
    }

    /**
     * An inner, non-static class, so its main-thread callbacks can reach the outer activity,
     * fetchUserData and the listener notifications.
     */
    class TokenTask extends AsyncTask<Void, Void, String> {
        private String mEmail; // Account name passed to getToken()
        /**
         * getToken runs on a background thread, so any exception is stored here and read later by
         * onTokenReceived on the main thread.
         */
        private Exception e;

        public TokenTask (String name) {
            mEmail = name;
        }

        /**
         * Gets an authentication token from Google and keeps any
         * exception that occurs for handling on the main thread.
         */
        protected String fetchToken(Void... params) {
            String token = null;
            Account account = new Account(mEmail, "com.google");
            try {
                token = GoogleAuthUtil.getToken(
                        activity.getApplicationContext(),
                        account,
                        "oauth2:https://www.googleapis.com/auth/userinfo.profile");
            } catch (Exception e) {
                //token could not be retrieved.
                Log.e(TAG, "Error retrieving ID token.", e);
                this.e = e;
            }
            return token;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread because GoogleAuthUtil.getToken blocks and must not be
            // called on it.
            return fetchToken();
        }

        @Override
        protected void onPostExecute(String token) {
            // onPostExecute runs on the main thread, so the dialogs and activity starts that
            // follow are allowed.
            onTokenReceived(token);
        }

        protected void onTokenReceived(String token) {
            // A stored exception takes precedence; the token is null in that case.
            if (this.e != null) {
                handleTokenError(this.e);
                return;
            }
            Log.i(TAG, "ID token received: " + (token != null));
            if (token != null) {
                //Token was retrieved.
                fetchUserData(token);
            } else {
                //Token could not be retrieved.
                notifySignInError();
            }
        }

        public void handleTokenError(Exception e) {
            if (e instanceof GooglePlayServicesAvailabilityException) {
                //Recoverable with the help of Google Play services APKs.
                showPlayServicesErrorDialog((GooglePlayServicesAvailabilityException) e);
            } else if (e instanceof UserRecoverableAuthException) {
                //Try again if user takes action to resolve the issue,
                // like accepting the permissions dialog.
                startRecoveryIntent((UserRecoverableAuthException) e);
            } else {
                notifySignInError();
            }
        }

        private void showPlayServicesErrorDialog(GooglePlayServicesAvailabilityException e) {
            int statusCode = e.getConnectionStatusCode();
            // The dialog's result returns under ERROR_DIALOG_REQUEST_CODE, and onActivityResult
            // retries the token fetch on RESULT_OK.
            Dialog d = GooglePlayServicesUtil.getErrorDialog(statusCode,
                    activity, ERROR_DIALOG_REQUEST_CODE);
            d.show();
        }

        /**
         * Start activity to recover app permission. Prompt the user to
         * grant permission to this app. This will be called if a
         * UserRecoverableAuthException is thrown during the
         * getToken call.
         */
        private void startRecoveryIntent(UserRecoverableAuthException e) {
            Intent recoveryIntent = e.getIntent();
            // The result returns under REQUEST_CODE_TOKEN_AUTH; on RESULT_OK, a new TokenTask runs
            // with the stored email.
            activity.startActivityForResult(recoveryIntent, REQUEST_CODE_TOKEN_AUTH);
        }
    }
}
