/*
 * List part of the wear-it-with full browse screen. It shows products for one mode. newInstance
 * stores the filter, the product and the mode in arguments. createPresenterFactory builds a
 * BaseProductListPresenter from two parts: a loader over a WearItWithRepo keyed by the product's
 * department and id, and a tracker from the injected factory. The same stored mode drives both the
 * loader and the tracker.
 */
package com.calvorio.fashion.views.wear_it_with;

import android.os.Bundle;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTrackerFactory;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithOptionProductLoader;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithRepo;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.utils.mvp.PresenterFactory;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrowsePresenterFactory;
import com.calvorio.fashion.views.product_results.products_list_view.BaseProductListPresenter;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import javax.inject.Inject;

public class WearItWithListView extends ProductListBaseFragment {

    /**
     * Set in onCreate before super.onCreate. createPresenter dereferences it.
     */
    @Inject WearItWithBrowseTrackerFactory trackerFactory;

    public static WearItWithListView newInstance(
            ProductFilter filter,
            ProductDetail productDetail, @WearItWithFullBrowseFragment.WearItWithMode int mode
    ) {
        WearItWithListView fragment = new WearItWithListView();
        Bundle args = new Bundle();
        args.putParcelable("extra_filter", filter);
        args.putParcelable("extra_product", productDetail);
        // The key here is "extra_wear_it_with_mode", not the "extra_mode" used by the browse
        // fragment. Each fragment reads only its own bundle.
        args.putInt("extra_wear_it_with_mode", mode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the stored mode, or 0 if absent. Both the tracker and the loader call it, so they
     * always agree on the option.
     */
    private @WearItWithFullBrowseFragment.WearItWithMode int setupViews() {
        return getArguments().getInt("extra_wear_it_with_mode");
    }

    /**
     * Returns the filter fixed at creation from arguments.
     */
    @Override public ProductFilter getFilter() {
        return getArguments().getParcelable("extra_filter");
    }

    @Override
    protected PresenterFactory<BaseProductListPresenter> createPresenterFactory(ProductFilter filter) {
        return new BrowsePresenterFactory(createPresenter(filter));
    }

    private BaseProductListPresenter createPresenter(ProductFilter filter) {
        ProductDetail productDetail = getArguments().getParcelable("extra_product");
        // The product is read from arguments on each call. Its department and id key the repo, and
        // the tracker is chosen by the stored mode.
        return new BaseProductListPresenter<>(createLoader(filter, productDetail), trackerFactory.getTracker(setupViews()));
    }

    private ProductLoader createLoader(ProductFilter filter, ProductDetail producDetail) {
        // A new repo is built for each presenter, using the filter given to
        // createPresenterFactory.
        WearItWithRepo wearItWithProductsRepo = new WearItWithRepo(
                producDetail.getDepartment(), producDetail.getId(), filter, -1
        );
        return new WearItWithOptionProductLoader(wearItWithProductsRepo, setupViews());
    }
}
