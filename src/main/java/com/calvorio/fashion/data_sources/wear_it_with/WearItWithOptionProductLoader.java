/*
 * Feeds one of the four complementing-product groups to a product list. getProducts maps each
 * result of the repo's cached observable to a ProductLoaderResponse holding only the group chosen
 * by mode. The page argument is not used, so every page request yields the same list from the same
 * shared request.
 */
package com.calvorio.fashion.data_sources.wear_it_with;

import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;
import com.calvorio.fashion.views.wear_it_with.WearItWithFullBrowseFragment;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class WearItWithOptionProductLoader implements ProductLoader {
    /**
     * Must be 0 to 3; any other value makes selectProducts throw once data arrives, not at
     * construction.
     */
    @WearItWithFullBrowseFragment.WearItWithMode
    private int mode;

    private final WearItWithRepo repo;

    public WearItWithOptionProductLoader(WearItWithRepo productsRepo, @WearItWithFullBrowseFragment.WearItWithMode int mode) {
        this.repo = productsRepo;
        this.mode = mode;
    }

    @Override
    public Observable<ProductLoaderResponse> getProducts(int page) {
        return repo.getProductsObservable()
                .map(new Func1<WearItWithRepo.ComplementingProducts, ProductLoaderResponse>() {
                    @Override
                    public ProductLoaderResponse call(WearItWithRepo.ComplementingProducts complementingProducts) {
                        List<ProductDetail> products = selectProducts(complementingProducts);
                        return new ProductLoaderResponse(products, null);
                    }
                });
    }

    private List<ProductDetail> selectProducts(WearItWithRepo.ComplementingProducts complementingProducts) {
        List<ProductDetail> productsToUse;
        // Mode 0 selects match-it, 1 mix-it-up, 2 clash-it and 3 be-bold. The throw for any other
        // value happens inside map, so RxJava delivers it to subscribers as onError.
        switch (mode) {
            case 0:
                productsToUse = complementingProducts.matchIt;
                break;
            case 1:
                productsToUse = complementingProducts.mixItUp;
                break;
            case 2:
                productsToUse = complementingProducts.clashIt;
                break;
            case 3:
                productsToUse = complementingProducts.beBold;
                break;
            default:
                throw new IllegalStateException();
        }
        return productsToUse;
    }

    @Override
    public int getNumProductsPerPage() {
        return 0;
    }
}
