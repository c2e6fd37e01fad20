/*
 * Screen showing four side-scrolling rows of products to wear with one product, one row per mode,
 * with a shared filter drawer and sort button. A FilterManager created in onAttach holds the
 * filter; BrowsePresenter receives filter and sort actions. The view callback showProducts builds
 * one WearItWithRepo and gives each row its own presenter and mode-specific loader. Row taps are
 * tracked, then push either a product page or a full browse screen carrying the current filter.
 * Views bind in onViewCreated and unbind in onDestroyView; row presenters attach in onResume and
 * detach in onPause.
 */
package com.calvorio.fashion.views.wear_it_with;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.wear_it_with.WearItWithOptionsTracker;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithOptionProductLoader;
import com.calvorio.fashion.data_sources.wear_it_with.WearItWithRepo;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.views.browse.BrowsePresenter;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.filter.FilterView;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_results.FilterButton;
import com.calvorio.fashion.views.product_results.SortButton;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;
import com.calvorio.fashion.views.product_view.ProductPageFragment;

public class WearItWithOptionsFragment extends NavBarFragment implements BrowsePresenter.BrowsePresenterView,
        FilterView.FilterViewController {

    /**
     * Bound in onViewCreated and nulled by unbind in onDestroyView. Touch them only while the view
     * exists.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.filter_btn) FilterButton mFilterButton;
    @BindView(R.id.sort_btn) SortButton mSortButton;
    @BindView(R.id.filter_drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.filter_nav_view) NavigationView mNavigationView;
    @BindView(R.id.clash_it_view) ProductSideScrollerView mClashItView;
    @BindView(R.id.mix_it_up_view) ProductSideScrollerView mMixItUpView;
    @BindView(R.id.be_bold_view) ProductSideScrollerView mBeBoldView;
    @BindView(R.id.match_it_view) ProductSideScrollerView mMatchItView;
    private Unbinder unbinder;
    private FilterView filterView;
    /**
     * Null until showProducts first runs. onResume still passes whatever is stored here to the
     * rows.
     */
    private ProductSideScrollerPresenter clashItPresenter;
    private ProductSideScrollerPresenter mixItUpPresenter;
    private ProductSideScrollerPresenter beBoldPresenter;
    private ProductSideScrollerPresenter matchItPresenter;

    private BrowsePresenter presenter;
    private FilterManager filterManager;
    private NetworkMonitor networkMonitor;
    /**
     * Created with the fragment and shared by the browse presenter and all four row listeners.
     */
    private final WearItWithOptionsTracker tracker = new WearItWithOptionsTracker();

    /**
     * onAttach reads the product's department, so detail must be non-null.
     */
    public static Fragment newInstance(ProductDetail detail) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_product", detail);
        Fragment fragment = new WearItWithOptionsFragment();
        fragment.setArguments(arguments);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built on every attach, before any view exists, from a base filter for the product's
        // department. Saved state is loaded into it later, in onViewCreated.
        filterManager = FilterManager.createWearItWithFilterManager(
                ProductFilter.createBaseProductFilter(getProductDetail().getDepartment())
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wear_it_with_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the steps below use the bound views.
        unbinder = ButterKnife.bind(this, view);
        networkMonitor = new NetworkMonitor(getContext());
        setToolbarTitle(getScreenName());
        // The saved filter is restored before the filter view and the presenter are created, so
        // both start from the restored state.
        if (savedInstanceState != null) filterManager.load(savedInstanceState);
        filterView = initFilterView(savedInstanceState);
        // A new presenter is made for each view. It is bound to this fragment in onResume, not
        // here.
        presenter = new BrowsePresenter(filterManager, tracker);
        // Sort picks go straight to the presenter, which owns the filter change.
        mSortButton.setListener(new SortButton.SortButtonListener() {
            @Override
            public void onSortTypeSelected(ProductFilter.SortOrder sort) {
                presenter.onSortTypeSelected(sort);
            }
        });
        setupClashItView();
        setupMixItUpView();
        setupBeBoldView();
        setupMatchItView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound on every resume, so the presenter reaches the view only once the screen is active.
        presenter.bindView(this);
        // Reattaches the row presenters that onPause removed. Values set by showProducts while
        // paused are picked up here.
        mClashItView.setPresenter(clashItPresenter);
        mMixItUpView.setPresenter(mixItUpPresenter);
        mBeBoldView.setPresenter(beBoldPresenter);
        mMatchItView.setPresenter(matchItPresenter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each row drops its presenter while the fragment is paused.
        mClashItView.removePresenter();
        mMixItUpView.removePresenter();
        mBeBoldView.removePresenter();
        mMatchItView.removePresenter();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.browse_screen_wear_it_with_title);
    }

    /**
     * On first creation this adds a new FilterView into the drawer's nav view under
     * "tag_filter_fragment". After recreation the child FragmentManager has already restored that
     * fragment, so it is found by the same tag rather than added twice. The tag must match in both
     * branches.
     */
    private FilterView initFilterView(Bundle savedInstanceState) {
        FilterView filterView;
        if (savedInstanceState != null) {
            filterView = (FilterView) getChildFragmentManager().findFragmentByTag("tag_filter_fragment");
        } else {
            filterView = new FilterView();
            FragmentManager childFM = getChildFragmentManager();
            FragmentTransaction ft = childFM.beginTransaction();
            ft.replace(R.id.filter_nav_view, filterView, "tag_filter_fragment").commit();
        }
        return filterView;
    }

    /**
     * Each row setup follows one pattern: a view-all tap or a product tap is logged with the row's
     * mode, then a full browse or product page is pushed. The title uses the same string as that
     * mode's full browse screen.
     */
    private void setupClashItView() {
        ProductSideScrollerView.ProductSliderScrollerListener listener = new ProductSideScrollerView.ProductSliderScrollerListener() {
            @Override
            public void showAllProducts() {
                tracker.wearItWithViewAllClicked(WearItWithFullBrowseFragment.CLASH_IT);
                showClashItFullBrowse();
            }

            @Override
            public void showProductPage(ProductDetail detail) {
                tracker.wearItWithProductClicked(WearItWithFullBrowseFragment.CLASH_IT);
                openProductPage(detail);
            }
        };
        mClashItView.setListener(listener);
        mClashItView.showTitle(getString(R.string.wear_it_with_options_clash_it_title));
    }

    private void setupMixItUpView() {
        ProductSideScrollerView.ProductSliderScrollerListener listener = new ProductSideScrollerView.ProductSliderScrollerListener() {
            @Override
            public void showAllProducts() {
                tracker.wearItWithViewAllClicked(WearItWithFullBrowseFragment.MIX_IT_UP);
                showMixItUpFullBrowse();
            }

            @Override
            public void showProductPage(ProductDetail detail) {
                tracker.wearItWithProductClicked(WearItWithFullBrowseFragment.MIX_IT_UP);
                openProductPage(detail);
            }
        };
        mMixItUpView.setListener(listener);
        mMixItUpView.showTitle(getString(R.string.wear_it_with_options_mix_it_up_title));
    }

    private void setupBeBoldView() {
        ProductSideScrollerView.ProductSliderScrollerListener listener = new ProductSideScrollerView.ProductSliderScrollerListener() {
            @Override
            public void showAllProducts() {
                tracker.wearItWithViewAllClicked(WearItWithFullBrowseFragment.BE_BOLD);
                showBeBoldFullBrowse();
            }

            @Override
            public void showProductPage(ProductDetail detail) {
                tracker.wearItWithProductClicked(WearItWithFullBrowseFragment.BE_BOLD);
                openProductPage(detail);
            }
        };
        mBeBoldView.setListener(listener);
        mBeBoldView.showTitle(getString(R.string.wear_it_with_options_be_bold_title));
    }

    private void setupMatchItView() {
        ProductSideScrollerView.ProductSliderScrollerListener listener = new ProductSideScrollerView.ProductSliderScrollerListener() {
            @Override
            public void showAllProducts() {
                tracker.wearItWithViewAllClicked(WearItWithFullBrowseFragment.MATCH_IT);
                showMatchItFullBrowse();
            }

            @Override
            public void showProductPage(ProductDetail detail) {
                tracker.wearItWithProductClicked(WearItWithFullBrowseFragment.MATCH_IT);
                openProductPage(detail);
            }
        };
        mMatchItView.setListener(listener);
        mMatchItView.showTitle(getString(R.string.wear_it_with_options_match_it_title));
    }

    /**
     * Product passed to newInstance, read from arguments on each call.
     */
    private ProductDetail getProductDetail() {
        return getArguments().getParcelable("extra_product");
    }

    @OnClick(R.id.filter_btn)
    void filterButtonClicked() {
        presenter.onFilterButtonClicked();
    }

    @OnClick(R.id.sort_btn)
    void sortButtonClicked() {
        presenter.onSortButtonClicked();
    }

    /**
     * With the drawer open, FilterView handles back first when canHandleBackPress is true;
     * otherwise the drawer closes. Either way the event is consumed. With the drawer closed, it
     * returns false so the caller handles back.
     */
    @Override
    public boolean handleBackPressed() {
        if (isFilterDrawerOpen()) {
            if (filterView.canHandleBackPress()) {
                filterView.handleBackPressed();
            } else {
                closeFilter();
            }
            return true;
        }
        return false;
    }

    private boolean isFilterDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mNavigationView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The filter state saved here is reloaded in onViewCreated after recreation.
        filterManager.save(outState);
    }

    /**
     * The button takes its display from filterManager, not from the count argument.
     */
    @Override
    public void setFilterCount(int filterCount) {
        mFilterButton.update(filterManager);
    }

    @Override
    public void setSortOrder(ProductFilter.SortOrder sortOrder) {
        // The order is read from the manager's current filter, not from the sortOrder argument.
        mSortButton.selectSortOrder(filterManager.getFilter().getSortOrder());
    }

    @Override
    public void showProducts(ProductFilter filter) {
        // One repo is shared by all four loaders, which differ only by mode. Each call replaces
        // the previous row presenters.
        WearItWithRepo productsRepo = createRepo(filter);
        setClashItPresenter(productsRepo);
        setMixItUpPresenter(productsRepo);
        setBeBoldPresenter(productsRepo);
        setMatchItPresenter(productsRepo);
    }

    private WearItWithRepo createRepo(ProductFilter filter) {
        ProductDetail productDetail = getProductDetail();
        return new WearItWithRepo(
                productDetail.getDepartment(), productDetail.getId(), filter, -1
        );
    }

    /**
     * The presenter is set on the view immediately, so the row reloads without waiting for
     * onResume.
     */
    private void setClashItPresenter(WearItWithRepo productsRepo) {
        clashItPresenter = new ProductSideScrollerPresenter(
                networkMonitor, new WearItWithOptionProductLoader(
                productsRepo, WearItWithFullBrowseFragment.CLASH_IT
        )
        );
        mClashItView.setPresenter(clashItPresenter);
    }

    private void setMixItUpPresenter(WearItWithRepo productsRepo) {
        mixItUpPresenter = new ProductSideScrollerPresenter(
                networkMonitor, new WearItWithOptionProductLoader(
                productsRepo, WearItWithFullBrowseFragment.MIX_IT_UP
        )
        );
        mMixItUpView.setPresenter(mixItUpPresenter);
    }

    private void setBeBoldPresenter(WearItWithRepo productsRepo) {
        beBoldPresenter = new ProductSideScrollerPresenter(
                networkMonitor, new WearItWithOptionProductLoader(
                productsRepo, WearItWithFullBrowseFragment.BE_BOLD
        )
        );
        mBeBoldView.setPresenter(beBoldPresenter);
    }

    private void setMatchItPresenter(WearItWithRepo productsRepo) {
        matchItPresenter = new ProductSideScrollerPresenter(
                networkMonitor, new WearItWithOptionProductLoader(
                productsRepo, WearItWithFullBrowseFragment.MATCH_IT
        )
        );
        mMatchItView.setPresenter(matchItPresenter);
    }

    /**
     * The drawer is keyed by the navigation view that holds the FilterView.
     */
    @Override public void openFilter() {
        mDrawerLayout.openDrawer(mNavigationView);
    }

    @Override public void closeFilter() {
        mDrawerLayout.closeDrawer(mNavigationView);
    }

    @Override
    public FilterManager getFilterManager() {
        return filterManager;
    }

    /**
     * FilterView requests closing through this callback. It shares the back-press path's
     * closeFilter.
     */
    @Override
    public void onCloseFilterRequested() {
        closeFilter();
    }

    private void openProductPage(ProductDetail detail) {
        // Pushes onto the navigation stack provided by NavBarFragment.
        pushFragment(ProductPageFragment.newInstance(detail));
    }

    /**
     * Each full-browse push passes the product, the row's mode and the manager's current filter.
     * Example: tapping view-all on the clash-it row opens mode 2 with the same filter the rows
     * use.
     */
    private void showClashItFullBrowse() {
        pushFragment(WearItWithFullBrowseFragment.newInstance(getProductDetail(),
                WearItWithFullBrowseFragment.CLASH_IT, filterManager.getFilter()));
    }

    private void showMixItUpFullBrowse() {
        pushFragment(WearItWithFullBrowseFragment.newInstance(getProductDetail(),
                WearItWithFullBrowseFragment.MIX_IT_UP, filterManager.getFilter()));
    }

    private void showBeBoldFullBrowse() {
        pushFragment(WearItWithFullBrowseFragment.newInstance(getProductDetail(),
                WearItWithFullBrowseFragment.BE_BOLD, filterManager.getFilter()));
    }

    private void showMatchItFullBrowse() {
        pushFragment(WearItWithFullBrowseFragment.newInstance(getProductDetail(),
                WearItWithFullBrowseFragment.MATCH_IT, filterManager.getFilter()));
    }
}
