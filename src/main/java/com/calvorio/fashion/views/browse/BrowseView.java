/*
 * Hosts the browse screen: a toolbar with sort and filter buttons, a drawer holding a FilterView
 * child fragment, and a container that shows a BrowseListView for the current filter. A
 * FilterManager created in onAttach holds the filter state. It is seeded from the argument filter
 * or a gender-based default, and onCreate restores it from saved state. The BrowsePresenter built
 * on it is bound in onStart and unbound in onStop. Button taps go to the presenter, which calls
 * back through the BrowsePresenterView methods to update the buttons, open or close the drawer and
 * swap the product list.
 */
package com.calvorio.fashion.views.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.BrowseTracker;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.products.ProductFilter.Builder;
import com.calvorio.fashion.data_sources.models.products.ProductFilter.SortOrder;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.filter.FilterView;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.navigation.OnBackButtonPressedListener;
import com.calvorio.fashion.views.product_results.FilterButton;
import com.calvorio.fashion.views.product_results.SortButton;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.UserManager;

import javax.inject.Inject;

public class BrowseView extends NavBarFragment implements BrowsePresenter.BrowsePresenterView,
        FilterView.FilterViewController, OnBackButtonPressedListener {

    /**
     * Injected in onCreate and passed to BrowsePresenter as its results tracker.
     */
    @Inject
    BrowseTracker browseTracker;
    private SortButton sortButton;
    private FilterButton filterButton;
    private BrowsePresenter presenter;
    private FilterManager filterManager;
    private FilterView filterView;
    private DrawerLayout drawerLayout;
    private NavigationView filterNavView;
    /**
     * Read whenever a default filter is built, because defaults start from the user's viewing
     * gender.
     */
    private UserManager userManager = UserManager.getInstance();

    /**
     * The filter stored here is read once, by getInitialFilter, when onAttach builds the
     * FilterManager.
     */
    public static Fragment initWithFilter(ProductFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_filter", filter);
        BrowseView fragment = new BrowseView();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The manager is created in onAttach so that it exists before onCreate loads saved state
        // into it and builds the presenter on it.
        filterManager = createFilterManager();
    }

    private FilterManager createFilterManager() {
        // The gender-based default is given to the browse FilterManager separately from the
        // starting filter set below.
        ProductFilter defaultFilter = createDefaultProductFilterBuilder().build();
        FilterManager filterManager = FilterManager.createBrowseFilterManager(defaultFilter);
        // Without an argument filter, the starting filter is a second default built the same way
        // as defaultFilter.
        filterManager.setFilter(getInitialFilter());
        return filterManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);

        // On recreation, the saved state replaces the argument or default filter that was set in
        // onAttach.
        if (savedInstanceState != null) {
            filterManager.load(savedInstanceState);
        }

        presenter = new BrowsePresenter(filterManager, browseTracker);

        // The FilterView must exist before onCreateView, because addFilterFragment places this
        // same instance in the drawer.
        filterView = getFilterView(savedInstanceState);
    }

    private FilterView getFilterView(Bundle savedInstanceState) {
        // After a restore, the child fragment manager has already recreated the filter fragment,
        // so it is looked up by tag. A new instance here would not be the one shown in the drawer.
        return savedInstanceState != null ?
                (FilterView) getChildFragmentManager().findFragmentByTag("tag_filter_fragment")
                :
                new FilterView();
    }

    private boolean hasFilterArgument() {
        // Both checks are needed, because the arguments may be absent or may be present without a
        // filter.
        return getArguments() != null &&
                getArguments().getParcelable("extra_filter") != null;
    }

    private ProductFilter getInitialFilter() {
        return hasFilterArgument() ? (ProductFilter) getArguments().getParcelable("extra_filter") :
                createDefaultProductFilterBuilder().build();
    }

    protected Builder createDefaultProductFilterBuilder() {
        return new Builder(userManager.getViewingGender());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse_view, container, false);

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getScreenName());

        ((SnapBaseActivity) getActivity()).setSupportActionBar(
                (Toolbar) view.findViewById(R.id.toolbar));
        // The buttons must be found here, before onStart binds the presenter, because the
        // presenter's updates call into them.
        setupFilterButton(view);
        findToolbar(view);

        filterNavView = view.findViewById(R.id.filter_nav_view);
        drawerLayout = view.findViewById(R.id.filter_drawer_layout);

        addFilterFragment();

        return view;
    }

    private void addFilterFragment() {
        // The filter fragment is added only when none is attached under the tag. After a restore
        // it is already attached, and adding it again would create a duplicate.
        if (getChildFragmentManager().findFragmentByTag("tag_filter_fragment") == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.filter_nav_view,
                             filterView, "tag_filter_fragment")
                    .commit();
        }
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_activity_browse);
    }

    private void findToolbar(View view) {
        // Wires the sort button: taps are reported to the presenter for analytics, and a chosen
        // sort order is forwarded so the presenter can update the filter.
        sortButton = (SortButton) view.findViewById(R.id.sort_btn);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSortButtonClicked();
            }
        });
        sortButton.setListener(new SortButton.SortButtonListener() {
            @Override
            public void onSortTypeSelected(SortOrder sortType) {
                presenter.onSortTypeSelected(sortType);
            }
        });
    }

    private void setupFilterButton(View view) {
        filterButton = (FilterButton) view.findViewById(R.id.filter_btn);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFilterButtonClicked();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop limits presenter callbacks to the time the
        // view hierarchy exists.
        presenter.bindView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unbindView();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true to consume the back press whenever the drawer is open. FilterView first
        // gets the chance to step back inside itself; otherwise the drawer closes. With the drawer
        // closed, false lets the host handle the press.
        if (isFilterOpen()) {
            if (filterView.canHandleBackPress()) {
                filterView.handleBackPressed();
            } else {
                closeFilter();
            }
            return true;
        }
        return false;
    }

    public boolean isFilterOpen() {
        return drawerLayout.isDrawerOpen(filterNavView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the filter state so that onCreate can load it after recreation.
        filterManager.save(outState);
    }

    @Override
    public void setFilterCount(int totalFilters) {
        // Skips the update when the layout is gone; the button reads its state straight from
        // filterManager.
        if (getView() != null) {
            filterButton.update(filterManager);
        }
    }

    @Override
    public void setSortOrder(SortOrder sortOrder) {
        // Needs onCreateView to have run, since sortButton is only assigned there.
        sortButton.selectSortOrder(sortOrder);
    }

    @Override
    public void showProducts(ProductFilter newFilter) {
        ProductListBaseFragment fragment = (ProductListBaseFragment) getChildFragmentManager().findFragmentById(
                R.id.product_list_container);
        // The list is replaced only when none is shown or it shows a filter that is not equal to
        // the new one. For example, a repeated onFilterChanged with an equal filter keeps the
        // current list and its loaded results.
        if (fragment == null || !newFilter.equals(fragment.getFilter())) {
            showProductList(newFilter);
        }
    }

    private void showProductList(ProductFilter filter) {
        ProductListBaseFragment browseListView = BrowseListView.newInstance(filter);
        // commitAllowingStateLoss lets the swap go ahead after state was saved, when a plain
        // commit would throw; the swap may then be missing from the restored fragment state.
        getChildFragmentManager().beginTransaction().replace(
                R.id.product_list_container,
                browseListView).commitAllowingStateLoss();
    }

    @Override
    public void openFilter() {
        drawerLayout.openDrawer(filterNavView);
    }

    @Override
    public void closeFilter() {
        drawerLayout.closeDrawer(filterNavView);
    }

    @Override
    public FilterManager getFilterManager() {
        // Exposed through FilterView.FilterViewController, so the filter UI reaches the same
        // manager instance the presenter listens to.
        return filterManager;
    }

    @Override
    public void onCloseFilterRequested() {
        // Close requests from the filter UI go through the presenter, which calls closeFilter back
        // only while a view is bound.
        presenter.onCloseFilterRequested();
    }

}
