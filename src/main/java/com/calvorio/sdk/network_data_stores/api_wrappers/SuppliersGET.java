/*
 * Wraps the supplier listing for one department: formatDepartment converts the department, which
 * is sent with suppliersGet along with an optional tags flag, and the call goes to
 * RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.SuppliersApi;
import io.swagger.client.model.SupplierResponse;

import rx.Observable;

public class SuppliersGET implements ApiWrapper<SupplierResponse> {
    private final Department department;
    private final SuppliersApi suppliersApi;
    private final boolean withTags;

    public SuppliersGET(SuppliersApi suppliersApi, Department department, boolean withTags) {
        this.suppliersApi = suppliersApi;
        this.department = department;
        this.withTags = withTags;
    }

    @Override
    public Observable<SupplierResponse> getObservable() {
        return RxUtils.createObservable(
                suppliersApi.suppliersGet(formatDepartment(department), null, withTags ? true : null));
    }
}
