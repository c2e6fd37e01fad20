/*
 * Adapts the shape-matched list of a SimilarProductsRepo to the ProductLoader contract as one
 * page. getProducts(0) maps the repo's filtered shape matches into a ProductLoaderResponse, and
 * any later page emits an empty response. Integer.MAX_VALUE as the page size marks the whole
 * result as a single page.
 */
package com.calvorio.fashion.data_sources.similar;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SimilarShapeProductsLoader implements ProductLoader {

    private final SimilarProductsRepo repo;

    public SimilarShapeProductsLoader(SimilarProductsRepo repo) {
        this.repo = repo;
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int page) {
        // The repo replays its cached response, so repeated page-0 calls reuse the same fetch
        // unless it has failed.
        return page == 0 ? repo.getShapeMatches().map(toResponseMapper()) : Observable.just(Collections.<ProductDetail>emptyList()).map(toResponseMapper());
    }

    private Func1<List<ProductDetail>, ProductLoaderResponse> toResponseMapper() {
        return new Func1<List<ProductDetail>, ProductLoaderResponse>() {
            @Override
            public ProductLoaderResponse call(List<ProductDetail> products) {
                return toLoaderResponse(products);
            }

            public ProductLoaderResponse toLoaderResponse(List<ProductDetail> products) {
                return new ProductLoaderResponse(products, null);
            }
        };
    }

    @Override
    public int getNumProductsPerPage() {
        return Integer.MAX_VALUE;
    }
}
