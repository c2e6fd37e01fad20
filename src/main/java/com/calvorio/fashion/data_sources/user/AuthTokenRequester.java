/*
 * Fetches an API auth token once per instance and hands it to a single listener. request pushes
 * the cached token if there is one; otherwise it starts one network call, unless one is already
 * running. The call sends a fixed client id with "android". Its callback stores the token, pushes
 * it, and clears the in-progress flag. Other data sources use the static formatter to turn a raw
 * token into the header value.
 */
package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.DataSourceListener;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.Token;
import io.swagger.client.model.TokenResponse;

public class AuthTokenRequester extends DataSource<String> {

    /**
     * Filled after the first successful fetch and reused by later request calls on the same
     * instance; nothing here clears it.
     */
    private String token;
    /**
     * Set before the call and cleared in both callbacks, so repeat calls while waiting start no
     * second request; the waiting listener still gets the result when it arrives.
     */
    private boolean requestInProgress = false;

    public AuthTokenRequester() {
    }


    private static String getAuthHeaderPrefix() {
        return "Bearer: ";
    }

    /**
     * Example: "abc" becomes "Bearer: abc".
     */
    public static String formatAuthTokenForUseInHeader(String authToken) {
        return getAuthHeaderPrefix() + authToken;
    }

    @Override
    public void request() {
        // If the token has already been retrieved, return the already-retrieved token.
        if (token != null) {
            pushDataToListener(token);
        } else if (!requestInProgress) {
            // Else, retrieve the auth token from the API.
            requestToken();
        }
    }


    private void requestToken() {
        requestInProgress = true;

        ApiManager.getInstance().createService(AuthApi.class).authTokenPost("YOUR_CLIENT_ID", "android").enqueue(new ErrorParsingCallbackWrapper() {
            @Override
            public void onSuccess(Object data) {
                handleTokenResponse((TokenResponse) data);
            }

            public void handleTokenResponse(TokenResponse tokenResponse) {
                Token token = tokenResponse.getData();
                // The cache is filled before the push, so a listener that calls request again gets
                // the stored token at once.
                AuthTokenRequester.this.token = token.getToken();
                AuthTokenRequester.this.pushDataToListener(AuthTokenRequester.this.token);
                requestInProgress = false;
            }

            @Override
            public void onFailure(DataSource.Error error) {
                AuthTokenRequester.this.pushErrorToListeners(error);
                requestInProgress = false;
            }

        });
    }

    @Override
    public void registerListener(DataSourceListener<String> listener) {
        // Only one listener is kept: registering replaces any earlier one, so a result goes only
        // to the latest registrant.
        clearAllListeners();

        super.registerListener(listener);
    }
}
