/*
 * Asks the API to send a password recovery email to the given address. Success carries no value:
 * listeners get null as the completion signal, and the response body is ignored. Failures arrive
 * as the parsed DataSource.Error.
 */
package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.RecoverResponse;

import retrofit2.Call;

public class RecoverPasswordDataSource extends DataSource<Void> {

    private String email;

    public RecoverPasswordDataSource(String email) {
        this.email = email;
    }

    @Override
    public void request() {
        sendRecoveryEmail();
    }

    private void sendRecoveryEmail() {
        AuthApi authService = ApiManager.getInstance().createService(AuthApi.class);
        // No auth token is sent; the email address alone goes with the request.
        Call<RecoverResponse> recoverResponseCall = authService.authRecoverPost(email);
        recoverResponseCall.enqueue(new ErrorParsingCallbackWrapper() {
            @Override
            public void onSuccess(Object data) {
                handleRecoverResponse((RecoverResponse) data);
            }

            public void handleRecoverResponse(RecoverResponse recoverResponse) {
                // With a Void type, null is the only payload possible.
                RecoverPasswordDataSource.this.pushDataToListener(null);
            }

            @Override
            public void onFailure(DataSource.Error error) {
                RecoverPasswordDataSource.this.pushErrorToListeners(error);
            }
        });
    }
}
