package com.calvorio.fashion.data_sources.user;

import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.DataSource;
import com.calvorio.fashion.data_sources.ErrorParsingCallbackWrapper;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.views.user.UserManager;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.UserResponse;

import retrofit2.Call;
import rx.Observable;
import rx.functions.Func1;

/**
 * Updates the user's name, location and price alarm flag, sending only the values that differ from
 * the current User. request compares each new value with the stored one through valueIfChanged.
 * When nothing changed, it pushes the existing User without a network call. Otherwise it puts the
 * changed fields and pushes the User mapped from the response. The static
 * updateUserPriceAlarmStatus offers a similar put as an Observable.
 */
public class UserDetailsUpdaterDataSource extends DataSource<User> {

    private User user;
    private String name;
    private String location;
    private boolean priceAlarmEnabled;

    public UserDetailsUpdaterDataSource(User user, String name, String location, boolean priceAlarmEnabled) {
        this.user = user;
        this.name = name;
        this.location = location;
        this.priceAlarmEnabled = priceAlarmEnabled;
    }

    @Override
    public void request() {
        String authToken = AuthTokenRequester.formatAuthTokenForUseInHeader(user.getAuthToken());
        String name = valueIfChanged(user.getName(), this.name);
        String location = valueIfChanged(user.getLocation(), this.location);
        // Boxed so that null can mean unchanged, which a primitive boolean could not hold.
        Boolean priceAlarmEnabled = valueIfChanged(user.isPriceAlarmEnabled(), this.priceAlarmEnabled);

        // Example: a user named "Ann" with the alarm on, given "Ann", the same location and true,
        // gets null for all three, so the current user is pushed at once.
        if (name == null && location == null && priceAlarmEnabled == null) {
            pushDataToListener(user);
        } else {
            UserApi service = ApiManager.getInstance().createService(UserApi.class);
            // Unchanged fields go as null, alongside the arguments this class never sets.
            Call<UserResponse> userResponseCall = service.userProfilePut(authToken, name, location, null, null, priceAlarmEnabled, null);
            userResponseCall.enqueue(new ErrorParsingCallbackWrapper() {
                @Override
                public void onSuccess(Object data) {
                    handleUserResponse((UserResponse) data);
                }

                public void handleUserResponse(UserResponse userResponse) {
                    User user = UserMapper.getUser(UserDetailsUpdaterDataSource.this.user.getAuthToken(), userResponse.getData(), UserManager.getInstance().getViewingGender());
                    UserDetailsUpdaterDataSource.this.pushDataToListener(user);
                }

                @Override
                public void onFailure(DataSource.Error error) {
                    UserDetailsUpdaterDataSource.this.pushErrorToListeners(error);
                }

            });
        }
    }

    /**
     * Return newValue if it's different from currentValue, otherwise null.
     */
    private static <T> T valueIfChanged(T currentValue, T newValue) {
        // A null current value always counts as changed. A null newValue yields null either way,
        // so this path cannot clear a field.
        if (currentValue == null || !currentValue.equals(newValue)) {
            return newValue;
        } else {
            return null;
        }
    }

    public static Observable<User> updateUserPriceAlarmStatus(final User user, boolean priceAlarmEnabled) {
        String authToken = AuthTokenRequester.formatAuthTokenForUseInHeader(user.getAuthToken());
        UserApi service = ApiManager.getInstance().createService(UserApi.class);
        // Unlike request, name and location are always resent from the user rather than filtered
        // through valueIfChanged.
        Call<UserResponse> userResponseCall = service.userProfilePut(authToken, user.getName(), user.getLocation(), null, null, priceAlarmEnabled, null);
        return RxUtils.createObservable(userResponseCall)
                .map(new Func1<UserResponse, User>() {
                    @Override
                    public User call(UserResponse userResponse) {
                        // Maps with the user's raw token, as request does.
                        return UserMapper.getUser(user.getAuthToken(), userResponse.getData(), UserManager.getInstance().getViewingGender());
                    }
                });
    }

}
