/*
 * Sets the user's notification preference on the server and pushes the User rebuilt from the
 * response, or the parsed error. Only the notification argument of the profile put is filled;
 * every other field is sent as null. The stored User supplies the token, prefixed for the header
 * and kept raw for the result. UserManager supplies the viewing gender.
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

public class UserNotificationsUpdaterDataSource extends DataSource<User> {

    private User user;
    /**
     * Sent unchanged as the last put argument; no range is checked here.
     */
    private int notificationSetting;

    public UserNotificationsUpdaterDataSource(User user, int notificationSetting) {
        this.user = user;
        this.notificationSetting = notificationSetting;
    }

    @Override
    public void request() {
        String authToken = AuthTokenRequester.formatAuthTokenForUseInHeader(user.getAuthToken());
        UserApi service = ApiManager.getInstance().createService(UserApi.class);
        Call<UserResponse> userResponseCall = service.userProfilePut(authToken, null, null, null, null, null, notificationSetting);
        userResponseCall.enqueue(new ErrorParsingCallbackWrapper() {
            @Override
            public void onSuccess(Object data) {
                handleUserResponse((UserResponse) data);
            }

            public void handleUserResponse(UserResponse userResponse) {
                // The pushed User reflects the server's reply after the put, not the local copy
                // that was passed in.
                User user = UserMapper.getUser(UserNotificationsUpdaterDataSource.this.user.getAuthToken(), userResponse.getData(), UserManager.getInstance().getViewingGender());
                UserNotificationsUpdaterDataSource.this.pushDataToListener(user);
            }

            @Override
            public void onFailure(DataSource.Error error) {
                UserNotificationsUpdaterDataSource.this.pushErrorToListeners(error);
            }

        });
    }

}
