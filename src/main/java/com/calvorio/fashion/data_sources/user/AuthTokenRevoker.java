/*
 * Sends a delete request for an auth token and reports the outcome to listeners: the token string
 * from the response data on success, or the parsed DataSource.Error on failure. The token is fixed
 * at construction, and request passes it to revokeToken, which adds the "Bearer: " prefix for the
 * header argument.
 */
package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.TokenResponse;

public class AuthTokenRevoker extends DataSource<String> {

    private boolean revokeInProgress;

    private String token;

    public AuthTokenRevoker(String token) {
        this.token = token;
        revokeInProgress = false;
    }

    private static String getAuthHeaderPrefix() {
        return "Bearer: ";
    }

    @Override
    public void request() {
        // Skipped while revokeInProgress is true; both callbacks reset it to false when the call
        // finishes.
        if (!revokeInProgress) {
            revokeToken(token);
        }
    }

    /**
     * Public, so a caller can revoke a token other than the stored one; this path does not check
     * the in-progress flag.
     */
    public void revokeToken(String token) {
        ApiManager.getInstance().createService(AuthApi.class).authTokenDelete(getAuthHeaderPrefix() + token).enqueue(new ErrorParsingCallbackWrapper() {
            @Override
            public void onSuccess(Object data) {
                handleTokenResponse((TokenResponse) data);
            }

            public void handleTokenResponse(TokenResponse tokenResponse) {
                AuthTokenRevoker.this.pushDataToListener(tokenResponse.getData().getToken());
                revokeInProgress = false;
            }

            @Override
            public void onFailure(DataSource.Error error) {
                AuthTokenRevoker.this.pushErrorToListeners(error);
                revokeInProgress = false;
            }
        });
    }

}
