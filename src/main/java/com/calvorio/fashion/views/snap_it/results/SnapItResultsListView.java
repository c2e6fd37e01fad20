/*
 * Fragment that shows the results for a snapped image and reports how each load ended to a
 * listener. newInstance stores the filter in the arguments under "extra_filter". onCreate injects
 * the browse tracker, and the base class's loader hook then picks a texture or a colour loader
 * from that filter. Each display override first lets the base class update the screen and then
 * sends one of three outcomes to mListener: products shown, nothing found, or an error, where
 * three kinds of error share one callback.
 */
package com.calvorio.fashion.views.snap_it.results;

import android.os.Bundle;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.analytics.SnapItResultsBrowseTracker;
import com.calvorio.fashion.data_sources.colour.ColourProductsLoader;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.texture.TextureProductsLoader;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.DefaultBrowseListView;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import java.util.List;

import javax.inject.Inject;

/**
 * Loaded with loader depending on input filter.
 */
public class SnapItResultsListView extends DefaultBrowseListView {

    @Inject
    SnapItResultsBrowseTracker tracker;

    /**
     * The display overrides below call this without a null check, so it must be assigned before
     * the first load finishes.
     */
    public SnapItResultsListViewListener mListener;

    public interface SnapItResultsListViewListener {
        void onProductsLoaded();
        void onNoProductsFound();
        void onErrorLoadingProducts();
    }

    public static SnapItResultsListView newInstance(ProductFilter filter) {
        Bundle arg = new Bundle();
        arg.putParcelable("extra_filter", filter);

        SnapItResultsListView fragment = new SnapItResultsListView();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that tracker is already set before any
        // base-class code in onCreate can reach getTracker.
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected ProductLoader createProductLoader(ProductFilter filter) {
        // A filter that carries a texture image gets the texture loader; every other filter falls
        // through to the colour loader.
        return filter.getTextureImage() != null
                ? new TextureProductsLoader(filter, 50)
                : new ColourProductsLoader(filter);
    }

    @Override
    public void showProducts(List<ProductDetail> productList) {
        super.showProducts(productList);
        mListener.onProductsLoaded();
    }

    @Override
    public void showEmptyMessage() {
        super.showEmptyMessage();
        mListener.onNoProductsFound();
    }

    @Override
    public void showNoNetworkError() {
        // The no-network, timeout and default errors all map to the same onErrorLoadingProducts
        // callback, so the listener cannot tell them apart.
        super.showNoNetworkError();
        mListener.onErrorLoadingProducts();
    }

    @Override
    public void showConnectionTimeoutError() {
        super.showConnectionTimeoutError();
        mListener.onErrorLoadingProducts();
    }

    @Override
    public void showDefaultError() {
        super.showDefaultError();
        mListener.onErrorLoadingProducts();
    }

    @Override
    protected ResultsTracker getTracker() {
        return tracker;
    }
}
