/*
 * Product list for one collection, built on DefaultBrowseListView. newInstance stores the
 * collection id and the Parcelable filter in the arguments. createProductLoader later reads the id
 * back and builds a CollectionProductsLoader over ApiManager.createCollectionsApi with the given
 * filter, and getTracker exposes the injected CollectionBrowseTracker.
 */
package com.calvorio.fashion.views.collections;

import android.os.Bundle;

import com.calvorio.fashion.analytics.CollectionBrowseTracker;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.collections.CollectionProductsLoader;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.DefaultBrowseListView;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import javax.inject.Inject;

public class CollectionBrowseListView extends DefaultBrowseListView {

    @Inject
    CollectionBrowseTracker tracker;

    public static CollectionBrowseListView newInstance(int collectionId, ProductFilter filter) {
        Bundle args = new Bundle();
        args.putInt("extra_collection_id", collectionId);
        args.putParcelable("extra_filter", filter);

        CollectionBrowseListView referralFragment = new CollectionBrowseListView();
        referralFragment.setArguments(args);
        return referralFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate so tracker is non-null by the time the superclass's own
        // onCreate runs.
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ProductLoader createProductLoader(ProductFilter filter) {
        // Yields 0 when the argument is missing, so instances must come from newInstance.
        int collectionId = getArguments().getInt("extra_collection_id");
        return new CollectionProductsLoader(ApiManager.createCollectionsApi(), collectionId, filter);
    }

    @Override
    protected ResultsTracker getTracker() {
        return tracker;
    }

}
