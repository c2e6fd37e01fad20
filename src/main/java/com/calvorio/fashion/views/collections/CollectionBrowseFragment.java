/*
 * Product browsing screen for one collection, built on ProductBrowseFragment by supplying its
 * tracker, filter manager and list view. The collection id and name travel in the arguments Bundle
 * set by newInstance, so instances must be created through it. The name doubles as the screen
 * name, and the id is handed to each list view the fragment creates. The starting filter holds
 * only the user's current viewing gender.
 */
package com.calvorio.fashion.views.collections;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calvorio.fashion.analytics.CollectionBrowseTracker;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.DefaultBrowseListView;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.product_results.ProductBrowseFragment;
import com.calvorio.fashion.views.user.UserManager;

import javax.inject.Inject;

public class CollectionBrowseFragment extends ProductBrowseFragment {

    @Inject
    CollectionBrowseTracker tracker;
    private UserManager userManager;

    public CollectionBrowseFragment() {
        this.userManager = UserManager.getInstance();
    }

    public static CollectionBrowseFragment newInstance(int id, String name) {
        Bundle args = new Bundle();
        args.putInt("extra_collection_id", id);
        args.putString("extra_collection_name", name);

        CollectionBrowseFragment fragment = new CollectionBrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreate so the tracker field is already set if the
        // superclass calls createTracker during its own setup. Until then the field is null.
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ResultsTracker createTracker() {
        return tracker;
    }

    @Override
    public String getScreenName() {
        return getCollectionName();
    }

    @Override
    protected FilterManager createFilterManager() {
        return FilterManager.createCollectionBrowseFilterManager(createDefaultFilter());
    }

    private ProductFilter createDefaultFilter() {
        return new ProductFilter.Builder(userManager.getViewingGender()).build();
    }

    @Override
    protected DefaultBrowseListView createListView(ProductFilter filter) {
        return CollectionBrowseListView.newInstance(getCollectionId(), filter);
    }

    private int getCollectionId() {
        // Bundle.getInt yields 0 if the key is missing.
        return getArguments().getInt("extra_collection_id");
    }

    private String getCollectionName() {
        return getArguments().getString("extra_collection_name");
    }
}
