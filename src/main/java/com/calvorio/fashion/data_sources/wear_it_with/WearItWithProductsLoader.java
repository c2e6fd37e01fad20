/*
 * Feeds every complementing product to a product list at once. Each result of the repo's cached
 * observable is interleaved by mergeProducts and wrapped in a ProductLoaderResponse. The page
 * argument is not used, so every call returns the whole merged list.
 */
package com.calvorio.fashion.data_sources.wear_it_with;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class WearItWithProductsLoader implements ProductLoader {
    private final WearItWithRepo repo;

    public WearItWithProductsLoader(WearItWithRepo repo) {
        this.repo = repo;
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int page) {
        return repo.getProductsObservable()
                .map(new Func1<WearItWithRepo.ComplementingProducts, ProductLoaderResponse>() {
                    @Override
                    public ProductLoaderResponse call(WearItWithRepo.ComplementingProducts complementingProducts) {
                        List<ProductDetail> products = complementingProducts.mergeProducts();
                        return new ProductLoaderResponse(products, null);
                    }
                });
    }

    @Override
    public int getNumProductsPerPage() {
        return 0;
    }
}
