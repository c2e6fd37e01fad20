/*
 * Registers a new account in two asynchronous steps. request() first obtains an auth token through
 * AuthTokenRequester, whose result arrives at dataSourceListener. Only then does registerUser post
 * the name, email, password, gender and date of birth with that token. Listeners then receive one
 * of three outcomes: a UserRegisterResponse with the mapped user, a UserRegisterResponse flagged
 * as an existing user, or an error taken from the status code or throwable. pushNotificationId is
 * a separate, blocking static call that attaches a notification id to a token.
 */
package com.calvorio.fashion.data_sources.user.register;

import android.util.Log;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.data_sources.user.AuthTokenRequester;
import com.calvorio.fashion.data_sources.user.UserMapper;
import com.calvorio.fashion.utils.NetworkUtils;
import com.calvorio.fashion.views.user.UserManager;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRegisterDataSource extends DataSource<UserRegisterResponse> {
    private static final String TAG = UserRegisterDataSource.class.getSimpleName();

    /**
     * Gender and date of birth are kept already converted to the strings sent in the request, so
     * UserMapper runs once at construction rather than per call.
     */
    private String name, email, password, genderString, dateOfBirthString;

    public UserRegisterDataSource(String name, String email, String password, User.Gender gender, Calendar dateOfBirth) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.genderString = UserMapper.getGenderString(gender);
        this.dateOfBirthString = UserMapper.getDateOfBirthString(dateOfBirth);
    }

    @Override
    public void request() {
        requestAuthToken();
    }

    private void requestAuthToken() {
        AuthTokenRequester authTokenRequester = new AuthTokenRequester();
        authTokenRequester.registerListener(dataSourceListener);
        authTokenRequester.request();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * request() hands it to the token requester; a token failure is forwarded unchanged to this
     * source's own listeners.
     */
    private DataSourceListener<String> dataSourceListener = new DataSourceListener<String>() {
        @Override
        public void onDataAvailable(String authToken) {
            registerUser(authToken);
        }

        @Override
        public void onDataSourceUnavailable(DataSource.Error error) {
            pushErrorToListeners(error);
        }
    };


    protected void registerUser(final String authToken) {
        AuthApi authApi = ApiManager.getInstance().createService(AuthApi.class);
        String formattedAuthToken = AuthTokenRequester.formatAuthTokenForUseInHeader(authToken);

        Callback<UserResponse> responseCallback = new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    io.swagger.client.model.User user = response.body().getData();
                    // The user is built from the response body, the token used for this call and
                    // the gender currently being viewed in UserManager.
                    User parsedUser = UserMapper.getUser(authToken, user, UserManager.getInstance().getViewingGender());
                    UserRegisterResponse userRegisterResponse = new UserRegisterResponse(parsedUser, false);
                    pushDataToListener(userRegisterResponse);
                } else if (isExistingUserError(response.errorBody())) {
                    // User already exists
                    UserRegisterResponse userRegisterResponse = new UserRegisterResponse(null, true);
                    // A duplicate email is reported as data with a null user rather than as an
                    // error, so callers must check isExistingUser before using getUser.
                    pushDataToListener(userRegisterResponse);
                } else {
                    pushErrorToListeners(NetworkUtils.getErrorTypeFromStatusCode(response.code()));
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Failures where no HTTP response was received arrive here rather than in
                // onResponse, and the error type is derived from the throwable.
                pushErrorToListeners(NetworkUtils.getErrorTypeFromThrowable(t));
            }
        };

        final Call<UserResponse> responseCall = authApi.authRegisterPost(formattedAuthToken, name, email, password, genderString, dateOfBirthString);
        responseCall.enqueue(responseCallback);
    }

    /**
     * Parses the error body as JSON and tests whether its "detail" text contains the
     * duplicate-email message. A null body, unparseable JSON or a missing field all land in the
     * catch and yield false, so the caller falls through to the status-code error. Reading the
     * body consumes it, so it can be inspected only once.
     */
    private boolean isExistingUserError(ResponseBody errorBody) {
        try {
            String errorString = errorBody.string();
            JSONObject errorJson = new JSONObject(errorString);
            String errorMessage = errorJson.getString("detail");
            return errorMessage.contains("A user already exists with that email address");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses execute(), which blocks the calling thread until the request completes. True means the
     * call completed without an IOException, whatever HTTP status the server returned.
     */
    public static boolean pushNotificationId(String notificationId, String authToken) {
        AuthApi authApi = ApiManager.getInstance().createService(AuthApi.class);

        try {
            authApi.authTokenPut(AuthTokenRequester.formatAuthTokenForUseInHeader(authToken), notificationId).execute();
            return true;
        } catch (IOException e) {
            e.printStackTrace();

            // Logs the wrapped cause when there is one, otherwise the exception itself;
            // String.valueOf turns a null message into the text "null".
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.d(TAG, String.valueOf(cause.getLocalizedMessage()));
            return false;
        }
    }
}
