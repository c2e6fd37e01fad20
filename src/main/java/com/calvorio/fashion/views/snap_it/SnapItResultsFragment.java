/*
 * Shows products matching a snapped swatch: a parallax header with the swatch image above a
 * three-page ViewAnimator (loading, error, results). On first display the swatch is analysed, and
 * the resulting colour and texture, plus the requested categories, become the FilterManager's
 * filter. A BrowsePresenter is then created and bound only while the fragment is resumed, and it
 * drives the product list, filter drawer and sort button through the view callbacks. The child
 * list fragment reports load outcomes back, which reveal the browse buttons and let the header
 * collapse. The filter state and swatch result are saved and restored so a rebuilt fragment skips
 * the analysis.
 */
package com.calvorio.fashion.views.snap_it;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.SnapItResultsBrowseTracker;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.browse.BrowsePresenter;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.filter.FilterView;
import com.calvorio.fashion.views.filter.colours.FilterColour;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_results.FilterButton;
import com.calvorio.fashion.views.product_results.SortButton;
import com.calvorio.fashion.views.product_results.products_list_view.ProductListBaseFragment;
import com.calvorio.fashion.views.snap_it.analysis.SwatchAnalysis;
import com.calvorio.fashion.views.snap_it.analysis.SwatchResult;
import com.calvorio.fashion.views.snap_it.results.SnapItResultsListView;
import com.calvorio.fashion.views.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class SnapItResultsFragment extends NavBarFragment implements BrowsePresenter.BrowsePresenterView, FilterView.FilterViewController {

    private static final String EXTRA_SWATCH_MODEL = "extra_swatch_model";
    private static final String EXTRA_CATEGORY = "extra_category";
    private static final String FILTER_TAG = "tag_filter_fragment";
    private static final String STATE_SWATCH_RESULT = "state_swatch_result";

    @Inject
    SnapItResultsBrowseTracker tracker;

    /**
     * Null until a swatch result exists, which is why every forwarding call checks it.
     */
    private BrowsePresenter presenter;

    private FilterManager filterManager;
    private FilterView filterView;
    /**
     * Outlives view recreation on the same instance, so a rebuilt view reuses it instead of
     * re-analysing.
     */
    private SwatchResult swatchResult;
    /**
     * True between onResume and onPause; a presenter created while paused waits for onResume to
     * bind.
     */
    private boolean resumed;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.parallax_layout)
    ParallaxCollapsingViewLayout mParallaxCollapsingViewLayout;
    @BindView(R.id.products_fragment_container)
    FrameLayout mProductFragmentContainer;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.browse_buttons)
    View mBrowseButtons;
    @BindView(R.id.filter_btn)
    FilterButton mFilterButton;
    @BindView(R.id.sort_btn)
    SortButton mSortButton;
    @BindView(R.id.filter_drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.filter_nav_view)
    NavigationView mDrawerView;

    public static Fragment newInstance(SwatchModel swatchModel, List<ProductCategory> categories) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_SWATCH_MODEL, swatchModel);
        // Copies the categories because the Bundle call needs an ArrayList.
        args.putParcelableArrayList(EXTRA_CATEGORY, new ArrayList<>(categories));

        final Fragment fragment = new SnapItResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach so the manager exists before onCreate loads saved filter state into
        // it. Its base filter uses the currently viewed gender.
        filterManager = createFilterManager();
    }

    private FilterManager createFilterManager() {
        final ProductFilter baseProductFilter = ProductFilter.createBaseProductFilter(UserManager.getInstance().getViewingGender());
        return FilterManager.createColourBrowseFilterManager(baseProductFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        if(savedInstanceState != null) {
            filterManager.load(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_snap_it_results, container, false);
        ButterKnife.bind(this, view);

        if(savedInstanceState != null) {
            // After recreation the fragment manager restores the child list fragment, but its
            // listener is only ever assigned in code, so it is wired again here.
            SnapItResultsListView listView = (SnapItResultsListView) getChildFragmentManager().findFragmentById(R.id.products_fragment_container);
            if(listView != null) {
                setListListener(listView);
            }
        }

        SwatchModel swatchModel = getSwatchModel();
        setupAppBar(swatchModel, savedInstanceState);
        restoreOrAnalyze(swatchModel, savedInstanceState);
        return view;
    }

    /**
     * Sizes the header, starts the image load, attaches the filter drawer content and hides the
     * browse buttons until products are ready.
     */
    private void setupAppBar(SwatchModel swatchModel, Bundle savedInstanceState) {
        //measure parent and use fixed height
        mAppBarLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mAppBarLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                float multiplier = 0.5f;
                // Before the first draw the parent is measured, so the app bar gets half of it.
                // Example: parent 1200 gives 600. The same value becomes the header's minimum, so
                // it cannot collapse until setCollapsible changes it.
                int height = Math.round(multiplier * ((View) mAppBarLayout.getParent()).getHeight());
                mAppBarLayout.getLayoutParams().height = height;
                mParallaxCollapsingViewLayout.setMinimumHeight(height);

                // Returning false cancels the current draw pass.
                return false;
            }
        });

        //show swatch image
        mParallaxCollapsingViewLayout.showSwatch(swatchModel);

        //create filter view
        filterView = getFilterView(savedInstanceState);

        //hide buttons while appbar is expanded
        mBrowseButtons.setVisibility(View.INVISIBLE);

        //buttons actions
        setupButtons();
    }

    private void setupButtons() {
        //filter button click presented
        mFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(presenter != null) {
                    presenter.onFilterButtonClicked();
                }
            }
        });

        //sort order popup menu
        mSortButton.setListener(new SortButton.SortButtonListener() {
            @Override
            public void onSortTypeSelected(ProductFilter.SortOrder sortOrder) {
                if(presenter != null) {
                    presenter.onSortTypeSelected(sortOrder);
                }
            }
        });

        mSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(presenter != null) {
                    presenter.onSortButtonClicked();
                }
            }
        });
    }

    private void restoreOrAnalyze(final SwatchModel swatchModel, Bundle savedInstanceState) {
        // The in-memory result takes priority, then the saved bundle, else a new analysis runs.
        // Restored results skip applyFilter, because filterManager already reloaded its filters in
        // onCreate.
        SwatchResult result = swatchResult != null ? swatchResult : restoreSwatchResult(savedInstanceState);
        if(result != null) {
            showSwatchResults(result);
        } else {
            startAnalysis(swatchModel);
        }
    }

    private SwatchModel getSwatchModel() {
        final Bundle args = getArguments();
        // Arguments come from newInstance and are assumed present.
        return args.getParcelable(EXTRA_SWATCH_MODEL);
    }

    private List<ProductCategory> getCategories() {
        final Bundle args = getArguments();
        final List<ProductCategory> categories = args.getParcelableArrayList(EXTRA_CATEGORY);
        // A missing category list becomes an empty one.
        return categories != null ? categories : Collections.<ProductCategory>emptyList();
    }

    private FilterView getFilterView(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            return (FilterView) getChildFragmentManager().findFragmentByTag(FILTER_TAG);
        } else {
            FilterView filterView = new FilterView();
            getChildFragmentManager().beginTransaction().replace(R.id.filter_nav_view, filterView, FILTER_TAG).commit();
            return filterView;
        }
    }

    private SwatchResult restoreSwatchResult(Bundle savedInstanceState) {
        return savedInstanceState != null ? (SwatchResult) savedInstanceState.getParcelable(STATE_SWATCH_RESULT) : null;
    }

    /**
     * Each attempt, including retries from the error button, resets to the loading page before
     * subscribing.
     */
    private void startAnalysis(final SwatchModel swatchModel) {
        showAnalysisLoading();
        new SwatchAnalysis(getContext()).startAnalysis(swatchModel).subscribe(new Subscriber<SwatchAnalysis.SwatchAnalysisResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showAnalysisError();
            }

            @Override
            public void onNext(SwatchAnalysis.SwatchAnalysisResult result) {
                handleResult(result);
            }

            public void handleResult(SwatchAnalysis.SwatchAnalysisResult result) {
                final SwatchResult swatchResult = result.getSwatchResult();
                // The filter is set before showSwatchResults, so the new presenter sees the
                // analysed filter from the start.
                applyFilter(swatchResult);
                showSwatchResults(swatchResult);
            }
        });
    }

    private void showAnalysisLoading() {
        mViewAnimator.setDisplayedChild(0);
        // The header stays expanded while analysis runs.
        mParallaxCollapsingViewLayout.setCollapsible(false);
    }

    private void showAnalysisError() {
        mViewAnimator.setDisplayedChild(1);
    }

    private void showResults() {
        mViewAnimator.setDisplayedChild(2);
    }

    private void showSwatchResults(SwatchResult swatchResult) {
        this.swatchResult = swatchResult;
        showResults();

        // Each result gets a fresh presenter. It is bound now only if the fragment is resumed;
        // otherwise onResume binds it.
        presenter = new BrowsePresenter(filterManager, tracker);
        if(resumed) {
            presenter.bindView(this);
        }
    }

    @OnClick(R.id.btn_analysis_error)
    void onAnalysisErrorClicked() {
        startAnalysis(getSwatchModel());
    }

    /**
     * Builds two filters: a default with gender, analysed colour and texture only, and an active
     * filter that copies it and adds the categories.
     */
    private void applyFilter(SwatchResult result) {
        final ProductFilter createFilter = new ProductFilter.Builder(UserManager.getInstance().getViewingGender())
                .colour(new FilterColour(0, "", result.getColour()))
                .textureImage(result.getTextureImage())
                .build();

        final ProductFilter filter = new ProductFilter.Builder(createFilter)
                .categories(getCategories())
                .build();

        filterManager.setDefaultFilter(createFilter);
        filterManager.setFilter(filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resumed flag and the bind/unbind calls stay paired so the presenter is bound only
        // while visible.
        resumed = true;

        if(presenter != null) {
            presenter.bindView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        if(presenter != null) {
            presenter.unbindView();
        }
    }

    private void showProductList(ProductFilter filter) {
        // The header is locked expanded while the new list loads; the list's callbacks unlock it.
        mParallaxCollapsingViewLayout.setCollapsible(false);
        SnapItResultsListView listView = SnapItResultsListView.newInstance(filter);
        setListListener(listView);
        // Allows commit after state saving, where a plain commit throws, because presenter
        // callbacks can arrive late.
        getChildFragmentManager().beginTransaction().replace(R.id.products_fragment_container, listView).commitAllowingStateLoss();
    }

    private void setListListener(SnapItResultsListView listView) {
        // All three outcomes reveal the buttons and allow collapsing. Error and empty results also
        // collapse the bar with animation to show the list area.
        listView.mListener = new SnapItResultsListView.SnapItResultsListViewListener() {
            @Override
            public void onProductsLoaded() {
                onProductsReady();
            }

            @Override
            public void onErrorLoadingProducts() {
                onProductsReady();
                mAppBarLayout.setExpanded(false, true);
            }

            @Override
            public void onNoProductsFound() {
                onProductsReady();
                mAppBarLayout.setExpanded(false, true);
            }
        };
    }

    private void onProductsReady() {
        showBrowseButtons();
        mParallaxCollapsingViewLayout.setCollapsible(true);
    }

    private void showBrowseButtons() {
        // The buttons fade in only the first time; later calls find them visible and do nothing.
        if(mBrowseButtons.getVisibility() != View.VISIBLE) {
            mBrowseButtons.setVisibility(View.VISIBLE);
            mBrowseButtons.setAlpha(0.0f);
            mBrowseButtons.animate().alpha(1.0f).start();
        }
    }

    // BrowsePresenterView methods
    @Override
    public void setFilterCount(int filterCount) {
        // The count argument is ignored; the button reads its state from filterManager directly.
        mFilterButton.update(filterManager);
    }

    @Override
    public void setSortOrder(ProductFilter.SortOrder sortOrder) {
        mSortButton.selectSortOrder(sortOrder);
    }

    @Override
    public void showProducts(ProductFilter filter) {
        final ProductListBaseFragment currentListFragment = (ProductListBaseFragment) getChildFragmentManager().findFragmentById(R.id.products_fragment_container);
        // When the shown list already uses an equal filter it is not replaced, so the fragment
        // only runs the ready steps without a reload.
        final boolean sameAsLastFilter = currentListFragment != null && filter.equals(currentListFragment.getFilter());

        if(sameAsLastFilter) {
            //same filter as already being loaded
            onProductsReady();
        } else {
            showProductList(filter);
        }
    }

    @Override
    public void openFilter() {
        mDrawerLayout.openDrawer(mDrawerView);
    }

    @Override
    public void closeFilter() {
        mDrawerLayout.closeDrawer(mDrawerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        filterManager.save(outState);
        // Saves null when analysis has not finished, so restoring reruns it.
        outState.putParcelable(STATE_SWATCH_RESULT, swatchResult);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_activity_snap_it_results);
    }

    //returns true when the back press was consumed by the filter drawer
    @Override
    public boolean handleBackPressed() {
        if(isFilterDrawerOpen()) {
            // The filter view may be on an inner screen and goes back there first; otherwise the
            // drawer closes.
            if(filterView.canHandleBackPress()) {
                filterView.handleBackPressed();
            } else {
                closeFilter();
            }
            return true;
        }

        return false;
    }

    private boolean isFilterDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mDrawerView);
    }

    @Override
    public FilterManager getFilterManager() {
        // Lets FilterView work on the same manager the presenter uses.
        return filterManager;
    }

    @Override
    public void onCloseFilterRequested() {
        if(presenter != null) {
            presenter.onCloseFilterRequested();
        }
    }
}
