/*
 * Wraps fetching supplier tags for one department: formatDepartment converts the stored
 * department, the result is the only argument to suppliersTagsGet, and the call goes to
 * RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.SuppliersApi;
import io.swagger.client.model.SupplierTagResponse;

import rx.Observable;

public class SuppliersTagsGET implements ApiWrapper<SupplierTagResponse> {
    /**
     * The sole input to the request, read only when getObservable runs.
     */
    private final Department department;
    private final SuppliersApi suppliersApi;

    public SuppliersTagsGET(SuppliersApi suppliersApi, Department department) {
        this.suppliersApi = suppliersApi;
        this.department = department;
    }

    @Override
    public Observable<SupplierTagResponse> getObservable() {
        return RxUtils.createObservable(
                suppliersApi.suppliersTagsGet(
                        formatDepartment(department)));
    }
}
