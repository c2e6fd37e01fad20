/*
 * Wraps the category listing for one department: the stored Department is converted with
 * formatDepartment and passed to categoriesGet, and that call goes to RxUtils.createObservable.
 */
package com.calvorio.sdk.network_data_stores.api_wrappers;

import static com.calvorio.sdk.network_data_stores.network_utils.RestParameterMapper.*;

import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.utils.RxUtils;

import io.swagger.client.api.CategoriesApi;
import io.swagger.client.model.CategoryResponse;

import rx.Observable;

public class CategoriesGET implements ApiWrapper<CategoryResponse> {
    private final CategoriesApi categoriesApi;
    /**
     * The only input sent with the request; no other parameter is passed.
     */
    private final Department department;

    public CategoriesGET(CategoriesApi categoriesApi, Department department) {
        this.categoriesApi = categoriesApi;
        this.department = department;
    }

    @Override
    public Observable<CategoryResponse> getObservable() {
        return RxUtils.createObservable(
                categoriesApi.categoriesGet(formatDepartment(department)));
    }

}
