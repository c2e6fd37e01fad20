/*
 * The product list used on the brand browse screen. It carries its filter in its arguments under
 * EXTRA_FILTER, gets its tracker by injection, and loads products through a browse loader backed
 * by a repository over the product and search APIs.
 */
package com.calvorio.fashion.views.brands.brand_browse_screen;

import android.os.Bundle;

import com.calvorio.fashion.analytics.BrandBrowseTracker;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.products.BrowseProductLoader;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import javax.inject.Inject;

public class BrandBrowseListView extends DefaultBrowseListView {

    @Inject
    BrandBrowseTracker tracker;

    public static BrandBrowseListView newInstance(ProductFilter filter) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FILTER, filter);
        BrandBrowseListView fragment = new BrandBrowseListView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        // Injected before super.onCreate so getTracker already returns the tracker if the base
        // fragment's onCreate builds the presenter.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ProductLoader createProductLoader(ProductFilter filter) {
        // A new repository and loader are built on each call, for the filter passed in.
        return new BrowseProductLoader(new ProductsRepo(ApiManager.createProductsApi(),
                ApiManager.createSearchApi()),
                filter);
    }

    @Override
    protected ResultsTracker getTracker() {
        return tracker;
    }
}
