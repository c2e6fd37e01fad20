/*
 * Fetches the signed-in user's profile and pushes a fresh User built from it. The token of the
 * User passed in is prefixed for the request and reused raw in the result. The viewing gender from
 * UserManager fills the gender when the API leaves it empty.
 */
package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.user.UserManager;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.UserResponse;

import retrofit2.Call;

public class UserDetailsDataSource extends DataSource<User> {

    private User user;

    public UserDetailsDataSource(User user) {
        this.user = user;
    }

    @Override
    public void request() {
        String authToken = AuthTokenRequester.formatAuthTokenForUseInHeader(user.getAuthToken());
        UserApi service = ApiManager.getInstance().createService(UserApi.class);
        Call<UserResponse> userResponseCall = service.userProfileGet(authToken);
        userResponseCall.enqueue(new ErrorParsingCallbackWrapper() {
            @Override
            public void onSuccess(Object data) {
                handleUserResponse((UserResponse) data);
            }

            public void handleUserResponse(UserResponse userResponse) {
                // UserMapper gets the raw token, not the header form, so the returned User can be
                // passed back into these data sources without a double prefix.
                User user = UserMapper.getUser(UserDetailsDataSource.this.user.getAuthToken(), userResponse.getData(), UserManager.getInstance().getViewingGender());
                UserDetailsDataSource.this.pushDataToListener(user);
            }

            @Override
            public void onFailure(DataSource.Error error) {
                UserDetailsDataSource.this.pushErrorToListeners(error);
            }

        });
    }

}
