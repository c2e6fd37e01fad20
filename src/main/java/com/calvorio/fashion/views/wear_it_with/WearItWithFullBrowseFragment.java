/*
 * Full-screen product list for one of the four wear-it-with modes, built on ProductBrowseFragment.
 * newInstance stores the source product, the mode and a filter in the arguments bundle, and every
 * later hook reads them back from there. The fragment therefore rebuilds itself from its arguments
 * alone. The stored mode picks the tracker, the screen title and the mode handed to
 * WearItWithListView.
 */
package com.calvorio.fashion.views.wear_it_with;

import android.os.Bundle;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTrackerFactory;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.product_results.ProductBrowseFragment;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;

import javax.inject.Inject;

public class WearItWithFullBrowseFragment extends ProductBrowseFragment {

    /**
     * Mode ids stored under "extra_mode". getScreenName maps each one to a title and throws for
     * any other value.
     */
    @WearItWithMode public static final int MATCH_IT = 0;
    @WearItWithMode public static final int MIX_IT_UP = 1;
    @WearItWithMode public static final int CLASH_IT = 2;
    @WearItWithMode public static final int BE_BOLD = 3;

    // Marks an int that holds one of the modes above.
    public @interface WearItWithMode {}

    /**
     * Set by the analytics component in onCreate and null before then. createTracker dereferences
     * it.
     */
    @Inject WearItWithBrowseTrackerFactory trackerFactory;

    /**
     * The filterOpen value is stored as the mode. The filter is stored as given and later overlaid
     * on the base filter in createFilterManager.
     */
    public static WearItWithFullBrowseFragment newInstance(
            ProductDetail productDetail, @WearItWithMode int filterOpen,
            ProductFilter filter
    ) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_product", productDetail);
        bundle.putInt("extra_mode", filterOpen);
        bundle.putParcelable("extra_filter", filter);
        WearItWithFullBrowseFragment wearItWithFullBrowseFragment =
                new WearItWithFullBrowseFragment();
        wearItWithFullBrowseFragment.setArguments(bundle);
        return wearItWithFullBrowseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so trackerFactory is already set for any
        // base-class code that runs inside that call.
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ResultsTracker createTracker() {
        return trackerFactory.getTracker(isFilterOpen());
    }

    @Override
    protected FilterManager createFilterManager() {
        ProductDetail productDetail = getProductDetail();
        // The base filter holds only the product's department. The filter passed to newInstance is
        // then set on top, so this screen opens with the filter the caller had.
        FilterManager filterManager = FilterManager.createWearItWithFilterManager(
                new ProductFilter.Builder(productDetail.getDepartment()).build()
        );
        ProductFilter filter = getArguments().getParcelable("extra_filter");
        filterManager.setFilter(filter);
        return filterManager;
    }

    @Override
    public String getScreenName() {
        // Example: a stored mode of 2 (CLASH_IT) gives the clash-it title. A stored 7 throws
        // IllegalArgumentException.
        switch (isFilterOpen()) {
            case MATCH_IT:
                return getString(R.string.wear_it_with_options_match_it_title);
            case MIX_IT_UP:
                return getString(R.string.wear_it_with_options_mix_it_up_title);
            case CLASH_IT:
                return getString(R.string.wear_it_with_options_clash_it_title);
            case BE_BOLD:
                return getString(R.string.wear_it_with_options_be_bold_title);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the stored mode. Bundle.getInt gives 0, which is MATCH_IT, when the key is absent.
     */
    @WearItWithMode private int isFilterOpen() {
        return getArguments().getInt("extra_mode");
    }

    @Override
    protected ProductListBaseFragment createListView(ProductFilter filter) {
        // The filter comes from the base class, while the product and mode come from this
        // fragment's arguments.
        return WearItWithListView.newInstance(filter, getProductDetail(), isFilterOpen());
    }

    /**
     * createFilterManager dereferences this value, so newInstance must be given a non-null
     * product.
     */
    private ProductDetail getProductDetail() {
        return getArguments().getParcelable("extra_product");
    }
}
