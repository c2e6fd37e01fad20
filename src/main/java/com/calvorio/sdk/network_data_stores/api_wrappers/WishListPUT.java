/*
 * Sets whether one product is on the user's wish list through the user API's PUT call, then hands
 * the call's return value to RxUtils.createObservable. Unlike the POST and DELETE wrappers, it
 * carries an explicit inWishlist flag, so one class covers both states.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import com.calvorio.sdk.models.AuthToken;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.UserApi;
import io.swagger.client.model.InlineResponse200;

import rx.Observable;

public class WishListPUT implements ApiWrapper<InlineResponse200> {

    private final UserApi userApi;

    private final AuthToken authToken;

    private final Department department;

    private final Product product;

    private final boolean inWishlist;

    public WishListPUT(UserApi userApi,
                       AuthToken authToken,
                       Department department,
                       Product product,
                       boolean inWishlist) {
        this.userApi = userApi;
        this.authToken = authToken;
        this.department = department;
        this.product = product;
        this.inWishlist = inWishlist;
    }

    @Override
    public Observable<InlineResponse200> getObservable() {
        // inWishlist is sent as the primitive captured at construction. Product id and department
        // are read now, as in the other wish list wrappers.
        return RxUtils.createObservable(userApi.userWishlistPut(RestParameterMapper.formatAuthToken(authToken.getTokenString()),
                product.getId(), RestParameterMapper.formatDepartment(department), inWishlist));
    }
}
