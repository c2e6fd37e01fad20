/*
 * Loads the products of one user collection as a single page for a product list. The products are
 * mapped to ProductDetail, narrowed by the given filter and delivered on the Android main thread.
 */
package com.calvorio.fashion.data_sources.collections;

import com.calvorio.fashion.data_sources.RepoUtils;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.products.ProductMapper;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import io.swagger.client.api.CollectionsApi;
import io.swagger.client.model.CollectionResponse;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CollectionProductsLoader implements ProductLoader {

    private final CollectionsApi collectionsApi;
    private final int collectionId;
    private final ProductFilter filter;

    public CollectionProductsLoader(CollectionsApi collectionsApi, int collectionId, ProductFilter filter) {
        this.collectionsApi = collectionsApi;
        this.collectionId = collectionId;
        this.filter = filter;
    }

    /**
     * Requests the collection by id with null as the second argument. It then maps the response's
     * products to ProductDetail and applies the filter inside the Rx chain. Because observeOn
     * comes last, subscribers receive the filtered list on the main thread, even though the
     * mapping itself runs before that switch.
     */
    public Observable<List<ProductDetail>> getProducts() {
        return RepoUtils.createObservable(collectionsApi.userCollectionsCollectionIdGet(
                collectionId, null))
                .map(new Func1<CollectionResponse, List<ProductDetail>>() {
                    @Override
                    public List<ProductDetail> call(CollectionResponse response) {
                        List<ProductDetail> productDetailsList = ProductMapper.getProductDetailsList(
                                response.getData().getProducts());
                        return filter.filterProducts(productDetailsList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int pageIndex) {
        // the whole collection comes with the first page; later pages are empty
        if (pageIndex == 0) {
            // For page 0 the filtered list from getProducts() is wrapped into a
            // ProductLoaderResponse. A collection whose products all fail the filter yields an
            // empty list here.
            return getProducts().map(responseMapper());
        } else {
            // This path emits at once on the subscribing thread, since Observable.just makes no
            // network call and has no observeOn.
            return Observable.just(Collections.<ProductDetail>emptyList()).map(responseMapper());
        }
    }

    /**
     * Every response is built with null as its second argument, whichever page produced it.
     */
    private Func1<List<ProductDetail>, ProductLoaderResponse> responseMapper() {
        return new Func1<List<ProductDetail>, ProductLoaderResponse>() {
            @Override
            public ProductLoaderResponse call(List<ProductDetail> productDetails) {
                return new ProductLoaderResponse(productDetails, null);
            }
        };
    }

    @Override
    public int getNumProductsPerPage() {
        // Reported as Integer.MAX_VALUE, which matches returning the entire collection on page 0.
        return Integer.MAX_VALUE;
    }
}
