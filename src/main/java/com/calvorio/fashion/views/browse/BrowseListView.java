/*
 * A product list fragment for browse results. newInstance stores a ProductFilter in the arguments,
 * and getFilter reads it back. createPresenterFactory builds a BaseProductListPresenter fed by a
 * BrowseProductLoader over a new ProductsRepo, and wraps it in a BrowsePresenterFactory. The
 * injected browseTracker is handed to that presenter, so injection must happen before the
 * presenter is built.
 */
package com.calvorio.fashion.views.browse;

import android.os.Bundle;

import com.calvorio.fashion.analytics.BrowseTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.products.BrowseProductLoader;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.utils.mvp.PresenterFactory;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrowsePresenterFactory;
import com.calvorio.fashion.views.product_results.products_list_view.BaseProductListPresenter;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;

import javax.inject.Inject;

public class BrowseListView extends ProductListBaseFragment {

    @Inject
    BrowseTracker browseTracker;

    /**
     * The filter goes into the arguments bundle under "extra_filter". The framework keeps the
     * arguments when it recreates the fragment, so getFilter still returns the filter after a
     * restore.
     */
    public static BrowseListView newInstance(ProductFilter filter) {
        Bundle args = new Bundle();
        args.putParcelable("extra_filter", filter);
        BrowseListView fragment = new BrowseListView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so browseTracker is already set if the base
        // class's onCreate builds the presenter through createPresenterFactory.
        SnapApp.getInstance(this.getContext()).getAnalyticsComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ProductFilter getFilter() {
        // Depends on the bundle set by newInstance; a fragment created any other way has no
        // arguments, and this call fails.
        return getArguments().getParcelable("extra_filter");
    }

    @Override
    protected PresenterFactory<BaseProductListPresenter> createPresenterFactory(final ProductFilter filter) {
        return new BrowsePresenterFactory(createProductListPresenter(filter));
    }

    private BaseProductListPresenter createProductListPresenter(final ProductFilter filter) {

        // Each call builds a fresh repository and loader for the given filter; 48 is passed
        // unchanged as the third argument of ProductsRepo.
        BrowseProductLoader productLoader = new BrowseProductLoader(
                new ProductsRepo(ApiManager.createProductsApi(),
                                 ApiManager.createSearchApi(),
                                 48),
                filter);
        return new BaseProductListPresenter<>(productLoader, browseTracker);
    }
}
