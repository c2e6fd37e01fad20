/*
 * Shows the product browse screen for one brand and department. newInstance stores both in the
 * arguments, and the filter, screen name and list are all rebuilt from them. The starting filter
 * limits results to that single brand for the given gender. A colour returned in an activity
 * result is merged into the current filter, which is then applied, and the filter panel is closed.
 */
package com.calvorio.fashion.views.brands.brand_browse_screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calvorio.fashion.analytics.BrandBrowseTracker;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.filter.colours.FilterColour;
import com.calvorio.fashion.views.product_results.ProductBrowseFragment;

import java.util.Collections;

import javax.inject.Inject;

public class BrandBrowseFragment extends ProductBrowseFragment {

    @Inject
    BrandBrowseTracker tracker;

    public static BrandBrowseFragment newInstance(User.Gender gender, Brand brand) {
        Bundle args = new Bundle();
        args.putSerializable("extra_department", gender);
        args.putParcelable("extra_brand", brand);
        BrandBrowseFragment fragment = new BrandBrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the tracker is already set if the base
        // fragment's setup asks createTracker for it.
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected FilterManager createFilterManager() {
        return FilterManager.createBrandBrowseFilterManager(createFilter());
    }

    private ProductFilter createFilter() {
        User.Gender gender = ((User.Gender) getArguments().getSerializable("extra_department"));
        // Wraps the brand in a one-item list, so results are restricted to exactly that brand.
        return new ProductFilter.Builder(gender).brands(Collections.singletonList(getBrand())).build();
    }

    private Brand getBrand() {
        return getArguments().getParcelable("extra_brand");
    }

    @Override
    public String getScreenName() {
        return getBrand().getName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 6002: result of picking a filter colour
        if (requestCode == 6002 && resultCode == Activity.RESULT_OK) {
            FilterColour colour = data.getParcelableExtra("extra_filter_colour");

            // Builds on the current filter, so the brand and any other settings stay and only the
            // colour changes.
            ProductFilter newFilter = new ProductFilter.Builder(getFilter()).colour(colour).build();
            updateFilter(newFilter);
            closeFilter();
        }
    }

    @Override
    protected DefaultBrowseListView createListView(ProductFilter filter) {
        // The list fragment gets the current filter through its own arguments.
        return BrandBrowseListView.newInstance(filter);
    }

    @Override
    protected ResultsTracker createTracker() {
        return tracker;
    }
}
