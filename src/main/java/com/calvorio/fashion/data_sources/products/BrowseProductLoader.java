/*
 * Adapts ProductsRepo to the ProductLoader interface for browsing with one fixed filter: each page
 * request goes to the repository, its response is converted to a ProductLoaderResponse, and
 * results are delivered on the Android main thread.
 */
package com.calvorio.fashion.data_sources.products;

import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BrowseProductLoader implements ProductLoader {
    private final ProductsRepo repo;
    private final ProductFilter filter;

    public BrowseProductLoader(ProductsRepo repo, ProductFilter filter) {
        this.repo = repo;
        this.filter = filter;
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int nextPage) {
        // observeOn comes after map, so the conversion runs wherever the repository emits and only
        // delivery is moved to the main thread; the next-page value passes through unchanged,
        // including null.
        return repo.getProducts(filter, nextPage)
                .map(new Func1<ProductsRepo.ProductsRepoResponse, ProductLoaderResponse>() {
                    @Override
                    public ProductLoaderResponse call(
                            ProductsRepo.ProductsRepoResponse response) {
                        return toLoaderResponse(response);
                    }

                    public ProductLoaderResponse toLoaderResponse(ProductsRepo.ProductsRepoResponse response) {
                        return new ProductLoaderResponse(response.getProducts(), response.getNextPage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getNumProductsPerPage() {
        return repo.getNumProductsPerPage();
    }
}
