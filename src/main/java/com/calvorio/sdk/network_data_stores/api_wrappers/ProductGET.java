/*
 * Wraps fetching one product by id within a department. The id and the formatted department are
 * passed to productsProductIdGet, and the call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.ProductsApi;
import io.swagger.client.model.ProductResponse;

import rx.Observable;

public class ProductGET implements ApiWrapper<ProductResponse> {
    private final Department department;
    private final int productId;
    private final ProductsApi productsApi;

    public ProductGET(ProductsApi productsApi, Department department, int productId) {
        this.productsApi = productsApi;
        this.department = department;
        this.productId = productId;
    }

    @Override
    public Observable<ProductResponse> getObservable() {
        // In this call the id comes before the department, and the third argument is always null.
        return RxUtils.createObservable(
                productsApi.productsProductIdGet(
                        productId,
                        formatDepartment(department),
                        null));
    }
}
