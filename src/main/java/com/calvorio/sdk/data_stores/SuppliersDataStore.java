/*
 * Declares per-Department supplier queries as RxJava Observables: the full list, the onboarding
 * list, and a map from each Tag to the suppliers compatible with it.
 */
package com.calvorio.sdk.data_stores;

import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.Supplier;
import com.calvorio.sdk.models.Tag;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SuppliersDataStore {

    Observable<List<Supplier>> getSuppliers(Department department);

    Observable<List<Supplier>> getOnboardingSuppliers(Department department);

    Observable<Map<Tag, List<Supplier>>> getTagsWithCompatibleSuppliers(Department department);

}
