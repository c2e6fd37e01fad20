/*
 * Side-scroller presenter that loads products for a single brand: the constructor builds a product
 * filter holding only that brand and the viewing gender read from UserManager at creation, wraps
 * it in a BrowseProductLoader over the given repo, and hands that loader with the network monitor
 * to the base presenter.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.products.BrowseProductLoader;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.user.UserManager;

import java.util.Collections;

public class FavouriteBrandScrollerPresenter extends ProductSideScrollerPresenter {

    public FavouriteBrandScrollerPresenter(NetworkMonitor networkMonitor, ProductsRepo productsRepo, Brand brand) {
        super(networkMonitor, new BrowseProductLoader(productsRepo, buildBrandFilter(brand)));

    }


    private static ProductFilter buildBrandFilter(Brand brand) {
        return new ProductFilter.Builder(UserManager.getInstance().getViewingGender())
                .brands(Collections.singletonList(brand))
                .build();
    }
}
