/*
 * Base screen that shows a filtered product list with filter and sort controls, a filter drawer
 * and a toolbar; subclasses supply the filter manager, the tracker, the list fragment and the
 * screen name. A FilterManager holds the current ProductFilter and is handed to a BrowsePresenter.
 * Button clicks and sort choices go to the presenter, which calls back through methods such as
 * showProducts, setFilterCount and openFilter while bound between onStart and onStop. The manager
 * is saved with the fragment's state and loaded again in onCreate, and the FilterView child
 * fragment is found again by tag after recreation.
 */
package com.calvorio.fashion.views.product_results;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.views.browse.BrowsePresenter;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.filter.FilterView;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.navigation.OnBackButtonPressedListener;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;
import com.calvorio.fashion.views.ui.SnapBaseActivity;

/**
 * Products result fragment which contains a product list and it's sub-classes provide what
 * do they want to display in this list.
 */
public abstract class ProductBrowseFragment extends NavBarFragment implements
        BrowsePresenter.BrowsePresenterView, FilterView.FilterViewController,
        OnBackButtonPressedListener {

    @BindView(R.id.filter_btn)
    FilterButton mFilterButton;
    @BindView(R.id.sort_btn)
    SortButton mSortButton;
    @BindView(R.id.filter_nav_view)
    NavigationView mDrawerView;
    @BindView(R.id.filter_drawer_layout)
    DrawerLayout mDrawerLayout;

    private FilterManager filterManager;
    private FilterView filterView;
    private BrowsePresenter presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the manager exists by the time onCreate loads saved
        // state into it and passes it to the presenter.
        filterManager = createFilterManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved filter is loaded before the presenter is built around the manager, so the
            // presenter starts from the restored filter.
            filterManager.load(savedInstanceState);
        }
        presenter = new BrowsePresenter(filterManager, createTracker());
    }

    protected abstract ResultsTracker createTracker();

    protected abstract FilterManager createFilterManager();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_browse, container, false);
        unbinder = ButterKnife.bind(this, v);

        TextView customTitleView = (TextView) v.findViewById(R.id.toolbar_title);
        // The toolbar title comes from the subclass's getScreenName.
        customTitleView.setText(getScreenName());

        SnapBaseActivity activity = (SnapBaseActivity) getActivity();
        activity.setSupportActionBar((Toolbar) v.findViewById(R.id.toolbar));

        // Clicks on both buttons and sort choices are only forwarded to the presenter; the
        // presenter decides what the view does next.
        mFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onFilterButtonClicked();
            }
        });
        mSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSortButtonClicked();
            }
        });
        mSortButton.setListener(new SortButton.SortButtonListener() {
            @Override
            public void onSortTypeSelected(ProductFilter.SortOrder sortOrder) {
                presenter.onSortTypeSelected(sortOrder);
            }
        });

        filterView = restoreOrCreateFilterView(savedInstanceState);

        return v;
    }

    private FilterView restoreOrCreateFilterView(Bundle savedInstanceState) {
        FilterView filterView;
        if (savedInstanceState != null) {
            // On recreation the child fragment manager has already restored the FilterView, so it
            // is fetched by tag instead of being added a second time; the tag must match the one
            // used in the commit below.
            filterView = (FilterView) getChildFragmentManager()
                    .findFragmentByTag("tag_filter_fragment");
        } else {
            filterView = new FilterView();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.filter_nav_view, filterView, "tag_filter_fragment")
                    .commit();
        }

        return filterView;
    }

    protected void updateFilter(ProductFilter filter) {
        filterManager.setFilter(filter);
    }

    protected ProductFilter getFilter() {
        return filterManager.getFilter();
    }

    @Override
    public boolean handleBackPressed() {
        boolean handled = false;

        // While the drawer is open the press is always consumed: the filter view gets the first
        // chance to step back, otherwise the drawer closes. With the drawer closed false is
        // returned, so the press bubbles up.
        if (isFilterOpen()) {
            if (filterView.canHandleBackPress()) {
                filterView.handleBackPressed();
            } else {
                closeFilter();
            }
            handled = true;
        }

        return handled;
    }

    private boolean isFilterOpen() {
        return mDrawerLayout.isDrawerOpen(mDrawerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written here and read back by filterManager.load in onCreate.
        filterManager.save(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter may call into this view only between onStart and onStop.
        presenter.bindView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unbindView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice, since a second unbind throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setFilterCount(int filterCount) {
        // The button exists only while the view does; its text is rebuilt from the manager's own
        // filter count.
        if (getView() != null) {
            mFilterButton.update(filterManager);
        }
    }

    @Override
    public void setSortOrder(ProductFilter.SortOrder sortOrder) {
        mSortButton.selectSortOrder(filterManager.getFilter().getSortOrder());
    }

    @Override
    public void showProducts(ProductFilter filter) {
        ProductListBaseFragment fragment = (ProductListBaseFragment) getChildFragmentManager()
                .findFragmentById(R.id.product_list_container);

        // The list is replaced only when there is no list fragment yet or its filter differs by
        // equals, so repeated calls with the same filter keep the current list and its state.
        boolean isFilterChanged = fragment == null || !filter.equals(fragment.getFilter());
        if (isFilterChanged) {
            showListFragment(filter);
        }
    }

    private void showListFragment(ProductFilter filter) {
        // commitAllowingStateLoss does not throw when called after state has been saved; a change
        // made then may be lost on recreation.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.product_list_container, createListView(filter))
                .commitAllowingStateLoss();
    }

    protected abstract ProductListBaseFragment createListView(ProductFilter filter);

    @Override
    public void openFilter() {
        // The drawer opened and closed here holds the FilterView added in
        // restoreOrCreateFilterView.
        mDrawerLayout.openDrawer(mDrawerView);
    }

    @Override
    public void closeFilter() {
        mDrawerLayout.closeDrawer(mDrawerView);
    }

    @Override
    public FilterManager getFilterManager() {
        return filterManager;
    }

    @Override
    public void onCloseFilterRequested() {
        presenter.onCloseFilterRequested();
    }

    @Override
    public abstract String getScreenName();
}
