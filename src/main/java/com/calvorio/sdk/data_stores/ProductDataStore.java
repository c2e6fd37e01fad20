/*
 * Declares asynchronous product lookups: a page of products matching a BrowseFilter, one product
 * by department and id, and products similar to a thumbprint under a Filter. Results arrive as
 * RxJava Observables, so each implementation chooses its own threading and error delivery.
 */
package com.calvorio.sdk.data_stores;

import com.calvorio.sdk.models.BrowseFilter;
import com.calvorio.sdk.models.Department;
import com.calvorio.sdk.models.Filter;
import com.calvorio.sdk.models.Product;
import com.calvorio.sdk.models.SimilarProducts;

import java.util.List;

import rx.Observable;

public interface ProductDataStore {

    Observable<SimilarProducts> getSimilarProducts(Filter filter, int productThumbprint);

    Observable<List<Product>> getProducts(BrowseFilter filter, int pageNumber);

    Observable<Product> getProduct(Department department, int productId);

}
