package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.models.user.User;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password sign-in. It adds special handling for accounts whose email address has not
 * been verified.
 */
public class EmailUserDataSource extends UserSignInDataSource<EmailSignInResponse> {

    private String email;
    private String password;

    public EmailUserDataSource(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    protected void authenticateUser(AuthApi authService, String authToken, final Callback<UserResponse> callback) {
        Call<UserResponse> userResponseCall = authService.authLoginPost(authToken, email, password);
        userResponseCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Provide a little extra message handling to help with user onboarding.
                if (!response.isSuccessful() && isUnverifiedEmailError(response.errorBody())) {
                    // If a user isn't validated yet, don't return a successful sign in, but still
                    // give feedback to the user so they know what to do.
                    EmailSignInResponse emailSignInResponse = new EmailSignInResponse(null, false);
                    pushDataToListener(emailSignInResponse);
                } else {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Reads the error body as JSON and looks for a fixed phrase in its "detail" field. Any failure
     * along the way counts as "not unverified".
     */
    private boolean isUnverifiedEmailError(ResponseBody errorBody) {
        boolean isUnverifiedEmail = false;
        try {
            // The error body can only be read once, so after this call the base handler will not
            // see its contents.
            String errorJson = errorBody.string();
            JSONObject detailObject = new JSONObject(errorJson);
            isUnverifiedEmail = detailObject.getString("detail")
                    .contains("Please verify your email address before signing in");
        } catch (Exception e) {
            // If something goes wrong with our best guess as to whether the error message means the
            // user's email hasn't been verified yet, we'll let another handler handle it.
        }
        return isUnverifiedEmail;
    }

    @Override
    protected EmailSignInResponse getSignInResponse(User user, int statusCode) {
        return new EmailSignInResponse(user, true);
    }

    @Override
    protected boolean isNewUser(int statusCode) {
        // Email sign-in never reports a new user, whatever the status code.
        return false;
    }
}
