/*
 * Runs a two-step sign-in: first fetch an API auth token, then let the subclass send its login
 * request with that token and turn the returned profile into a result of type T. request creates a
 * fresh AuthTokenRequester each time, so no token is reused across calls. authTokenListener stores
 * the token and calls getUser, which gives the subclass a callback that maps success to T and
 * errors to DataSource.Error. A subclass may handle a response itself before the callback, as the
 * email variant does for unverified accounts.
 */
package com.calvorio.fashion.data_sources.user;

import android.util.Log;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.fashion.utils.NetworkUtils;
import com.calvorio.fashion.views.user.UserManager;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.User;
import io.swagger.client.model.UserResponse;
import io.swagger.client.model.VerifyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class UserSignInDataSource<T> extends DataSource<T> {

    private static final String TAG = UserSignInDataSource.class.getSimpleName();
    /**
     * Raw token from the first step, kept unprefixed so it ends up in the mapped User, and
     * formatted only when sent.
     */
    private String authToken;

    @Override
    public void request() {
        requestAuthToken();
    }

    private void requestAuthToken() {
        AuthTokenRequester authTokenRequester = new AuthTokenRequester();
        authTokenRequester.registerListener(authTokenListener);
        authTokenRequester.request();
    }

    /**
     * Created with the instance, so it exists before request first runs; a failed token fetch is
     * forwarded unchanged and ends the flow.
     */
    private DataSourceListener<String> authTokenListener = new DataSourceListener<String>() {
        @Override
        public void onDataAvailable(String data) {
            handleAuthToken(data);
        }

        public void handleAuthToken(String authToken) {
            UserSignInDataSource.this.authToken = authToken;
            getUser();
        }

        @Override
        public void onDataSourceUnavailable(DataSource.Error error) {
            UserSignInDataSource.this.pushErrorToListeners(error);
        }
    };

    protected void getUser() {
        AuthApi authService = ApiManager.getInstance().createService(AuthApi.class);
        String formattedAuthToken = AuthTokenRequester.formatAuthTokenForUseInHeader(authToken);
        // The subclass must call this callback, or push data itself, or listeners hear nothing.
        authenticateUser(authService, formattedAuthToken, new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // A 2xx response reaches handleUserResponse; any other status is mapped to an
                // error type by its code; transport failures come through onFailure instead.
                if (response.isSuccessful()) {
                    handleUserResponse(response.body(), response.code());
                } else {
                    DataSource.Error error = NetworkUtils.getErrorTypeFromStatusCode(response.code());
                    pushErrorToListeners(error);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                DataSource.Error error = NetworkUtils.getErrorTypeFromThrowable(t);
                pushErrorToListeners(error);
            }
        });
    }

    /**
     * Override this to send the original sign in request for the particular login type.
     */
    protected abstract void authenticateUser(AuthApi authService, String formattedAuthToken, Callback<UserResponse> callback);

    /**
     * statusCode is passed on so subclasses can vary the result by response code.
     */
    private void handleUserResponse(UserResponse userResponse, final int statusCode) {
        User userFromResponse = userResponse.getData();
        com.calvorio.fashion.data_sources.models.user.User user = UserMapper.getUser(authToken, userFromResponse, UserManager.getInstance().getViewingGender());

        T signInResponse = getSignInResponse(user, statusCode);
        pushDataToListener(signInResponse);
    }

    /**
     * Override this to wrap the created user in a response type that contains any information from
     * the particular login type.
     */
    protected abstract T getSignInResponse(com.calvorio.fashion.data_sources.models.user.User user, int statusCode);

    /**
     * Override this to indicate whether or not the user is being signed in for the first time based
     * on the response status code.
     */
    protected abstract boolean isNewUser(int statusCode);

    /**
     * Fire-and-forget: the outcome is only logged, no listener is told, and the caller cannot
     * learn whether the email went out.
     */
    public static void sendVerificationEmail(String email) {
        AuthApi authService = ApiManager.getInstance().createService(AuthApi.class);
        Call<VerifyResponse> verifyResponseCall = authService.authVerifyPost(email);
        verifyResponseCall.enqueue(new ErrorParsingCallbackWrapper() {
            @Override
            public void onSuccess(Object data) {
                handleVerifyResponse((VerifyResponse) data);
            }

            public void handleVerifyResponse(VerifyResponse verifyResponse) {
                Log.d(TAG, "Verification email sent.");
            }

            @Override
            public void onFailure(DataSource.Error error) {
                Log.d(TAG, "Failed to send verification email.");
            }
        });
    }

}
