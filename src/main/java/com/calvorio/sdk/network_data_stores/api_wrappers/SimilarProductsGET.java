/*
 * Wraps a similar-products search. The department from the stored Filter is formatted and passed
 * with the product id to searchSimilarGet, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.Filter;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.SearchApi;
import io.swagger.client.model.SimilarResponse;

import rx.Observable;

public class SimilarProductsGET implements ApiWrapper<SimilarResponse> {
    private final Filter filter;
    private final int productId;
    private final SearchApi searchApi;


    public SimilarProductsGET(SearchApi searchApi, Filter filter, int productId) {
        this.searchApi = searchApi;
        this.filter = filter;
        this.productId = productId;
    }

    @Override
    public Observable<SimilarResponse> getObservable() {
        // Nothing but the department is read from the filter, and the last three arguments are
        // always null.
        return RxUtils.createObservable(
                searchApi.searchSimilarGet(
                        formatDepartment(filter.getDepartment()),
                        productId,
                        null,
                        null,
                        null));
    }

}
