/*
 * Browse screen for the matches of one snapped product, switching between colour and shape by an
 * integer stored in its arguments. onCreate injects both trackers and fixes the active one in a
 * field. It then lets the base class build the screen through the create hooks: the filter manager
 * starts from a filter for the product's department, and each list view receives the filter, the
 * product and the same type. The screen title is also chosen from that type.
 */
package com.calvorio.fashion.views.snap_similar;

import android.os.Bundle;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.analytics.SimilarColourBrowseTracker;
import com.calvorio.fashion.analytics.SimilarShapeBrowseTracker;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.product_results.ProductBrowseFragment;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;

import javax.inject.Inject;

/**
 * Browse screen listing colour or shape matches for a snapped product.
 */
public class SnapSimilarResultsView extends ProductBrowseFragment {

    /**
     * These values travel as the result type through the activity intent and both fragments'
     * arguments, and SnapSimilarListView accepts only these two.
     */
    public static final int COLOUR_RESULTS = 0;
    public static final int SHAPE_RESULTS = 1;

    @Inject
    SimilarColourBrowseTracker colourTracker;

    @Inject
    SimilarShapeBrowseTracker shapeTracker;

    /**
     * Chosen once in onCreate, so createTracker returns the same object for the fragment's
     * lifetime.
     */
    private ResultsTracker tracker;

    public static SnapSimilarResultsView newInstance(ProductDetail snappedProduct,
                                                     int snapSimilarType) {
        Bundle arg = new Bundle();
        arg.putParcelable("extra_snapped_product", snappedProduct);
        arg.putInt("extra_similar_type", snapSimilarType);

        SnapSimilarResultsView fragment = new SnapSimilarResultsView();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);

        // Must follow injection, because selectTracker returns one of the injected fields and
        // would give null before it. It also comes before super.onCreate, so createTracker has a
        // value if it is called there.
        tracker = selectTracker();

        super.onCreate(savedInstanceState);
    }

    private ResultsTracker selectTracker() {
        int similarType = getArguments().getInt("extra_similar_type");

        // Any value other than 0 picks the shape tracker, including -1.
        return similarType == COLOUR_RESULTS ? colourTracker : shapeTracker;
    }

    @Override
    protected ResultsTracker createTracker() {
        return tracker;
    }

    @Override
    protected FilterManager createFilterManager() {
        ProductDetail product = getSnappedProduct();
        ProductFilter defaultFilter = new ProductFilter.Builder(product.getDepartment())
                .build();

        return FilterManager.createSnapSimilarFilterManager(defaultFilter);
    }

    @Override
    public String getScreenName() {
        int similarType = getArguments().getInt("extra_similar_type");

        return similarType == COLOUR_RESULTS
                ? getString(R.string.colour_matches)
                : getString(R.string.shape_matches);
    }

    @Override
    protected ProductListBaseFragment createListView(ProductFilter filter) {
        return SnapSimilarListView.newInstance(
                filter,
                getSnappedProduct(),
                getArguments().getInt("extra_similar_type"));
    }

    private ProductDetail getSnappedProduct() {
        return getArguments().getParcelable("extra_snapped_product");
    }
}
