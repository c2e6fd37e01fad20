/*
 * Removes one product from the user's wish list through the user API's DELETE call and hands the
 * call's return value to RxUtils.createObservable. The product is identified by its id together
 * with the department mapped by RestParameterMapper.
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

public class WishListDELETE implements ApiWrapper<InlineResponse200> {

    private final UserApi userApi;

    private final AuthToken authToken;

    private final Department department;

    private final Product product;

    public WishListDELETE(UserApi userApi,

                        AuthToken authToken,
                        Department department,
                        Product product) {
        this.userApi = userApi;
        this.authToken = authToken;
        this.department = department;
        this.product = product;
    }

    @Override
    public Observable<InlineResponse200> getObservable() {
        // Token, product and department are all dereferenced or formatted here rather than in the
        // constructor, so a null one fails only when getObservable is called.
        return RxUtils.createObservable(userApi.userWishlistDelete(RestParameterMapper.formatAuthToken(authToken.getTokenString()),
                product.getId(), RestParameterMapper.formatDepartment(department)));
    }
}
