/*
 * Declares how category lists are fetched for one Department, split into super-categories and
 * sub-categories, each delivered through an RxJava Observable.
 */
package com.calvorio.sdk.data_stores;

import com.calvorio.sdk.models.Category;
import com.calvorio.sdk.models.Department;

import java.util.List;

import rx.Observable;

public interface CategoryDataStore {
    Observable<List<Category>> getSuperCategories(Department department);
    Observable<List<Category>> getSubCategories(Department department);
}
