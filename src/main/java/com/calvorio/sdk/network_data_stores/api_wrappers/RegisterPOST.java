/*
 * Wraps user registration and reshapes its outcome with its own Observable instead of RxUtils. A
 * successful response emits a RegistrationResponse holding the user, with the existing-email flag
 * false. An error body whose detail reports an existing email emits a null user with the flag
 * true. Any other error response fails the stream with ClientSideException, and an IOException
 * fails it with that exception.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.RegistrationInfo;

import io.swagger.client.api.AuthApi;
import io.swagger.client.model.UserResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class RegisterPOST implements ApiWrapper<RegistrationResponse> {
    private final AuthApi authApi;
    private final AuthToken authToken;
    private final RegistrationInfo registrationInfo;

    public RegisterPOST(AuthApi authApi, AuthToken authToken, RegistrationInfo registrationInfo) {
        this.authApi = authApi;
        this.authToken = authToken;
        this.registrationInfo = registrationInfo;
    }

    @Override
    public Observable<RegistrationResponse> getObservable() {
        // The call is built once per getObservable, but executed on each subscription. A retrofit2
        // Call can only be executed once, so each subscription executes a fresh clone of it.
        final Call<UserResponse> call = authApi.authRegisterPost(
                formatAuthToken(authToken.getTokenString()),
                registrationInfo.getName(),
                registrationInfo.getEmail(),
                registrationInfo.getPassword(),
                formatGender(registrationInfo.getGender()),
                formatDate(registrationInfo.getDateOfBirth()));
        // Nothing runs until subscription. execute is synchronous, so the request blocks whichever
        // thread subscribes.
        return Observable.create(new Observable.OnSubscribe<RegistrationResponse>() {
            @Override
            public void call(Subscriber<? super RegistrationResponse> subscriber) {
                try {
                    Response<UserResponse> response = call.clone().execute();
                    if (response.isSuccessful()) {
                        subscriber.onNext(new RegistrationResponse(
                                response.body(),
                                false));
                        subscriber.onCompleted();
                    } else if (hasExistingUserError(response.errorBody().string())){
                        // An existing email is reported as a normal result, so subscribers get
                        // onNext then onCompleted rather than onError.
                        subscriber.onNext(new RegistrationResponse(
                                null,
                                true));
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new ClientSideException());
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Returns true only when the body parses as a JSON object whose detail field contains the
     * exact, case-sensitive phrase. For example, a detail of "A user already exists with that
     * email address." gives true. A missing detail key or a non-JSON body throws JSONException and
     * gives false.
     */
    private boolean hasExistingUserError(String errorBody) {
        boolean existingUserError = false;
        try {
            JSONObject errorJSON = new JSONObject(errorBody);
            String detail = errorJSON.getString("detail");
            existingUserError = detail.contains("A user already exists with that email address");
        } catch (JSONException e) {
            // an unparseable body is not the existing-user error
        }
        return existingUserError;
    }
}
