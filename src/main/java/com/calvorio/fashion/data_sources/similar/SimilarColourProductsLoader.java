/*
 * Adapts the colour-matched list of a SimilarProductsRepo to the ProductLoader contract as a
 * single page. Page 0 maps the repo's filtered colour matches into a ProductLoaderResponse, and
 * every other page emits one empty response. The page size of Integer.MAX_VALUE tells callers that
 * everything arrives at once.
 */
package com.calvorio.fashion.data_sources.similar;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SimilarColourProductsLoader implements ProductLoader {

    private final SimilarProductsRepo repo;

    public SimilarColourProductsLoader(SimilarProductsRepo repo) {
        this.repo = repo;
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int page) {
        // Any page above 0 emits an empty response, so a paging caller gets nothing more after the
        // first load.
        return page == 0 ? repo.getColourMatches().map(toResponseMapper()) : Observable.just(Collections.<ProductDetail>emptyList()).map(toResponseMapper());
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
