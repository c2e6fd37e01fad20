/*
 * Wraps fetching the user's favourites list for one department. The auth token goes through
 * formatAuthToken and the department through formatDepartment, both are passed to
 * userFavouritesGet, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.FavouritesListResponse;

import rx.Observable;

public class FavouritesGET implements ApiWrapper<FavouritesListResponse> {
    private final AuthToken authToken;
    /**
     * Converted by formatDepartment only inside getObservable, so the conversion happens again on
     * each call.
     */
    private final Department department;
    private final UserApi userApi;

    public FavouritesGET(UserApi userApi, AuthToken authToken, Department department) {
        this.userApi = userApi;
        this.authToken = authToken;
        this.department = department;
    }

    @Override
    public Observable<FavouritesListResponse> getObservable() {
        return RxUtils.createObservable(
                userApi.userFavouritesGet(
                        formatAuthToken(authToken.getTokenString()),
                        formatDepartment(department)
                ));
    }
}
