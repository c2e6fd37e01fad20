/*
 * Hosts the home screen: a two-column grid driven by a home config loaded for the user's viewing
 * gender, a search bar with category suggestions, and women/men toggle buttons. Taps in the grid
 * come back through the HomeActionListener callbacks; each is reported to the tracker and then
 * pushes a browse, search, product, brand or collection fragment. The config is reloaded in
 * onResume when the gender differs from the last load or no data is held, and again whenever the
 * gender changes while the fragment is resumed. A ViewAnimator switches between the loading child
 * (0) and the content child (1).
 */
package com.calvorio.fashion.views.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.HomeTracking;
import com.calvorio.fashion.data_sources.homepage.HomeConfig;
import com.calvorio.fashion.data_sources.homepage.HomeConfigLoader;
import com.calvorio.fashion.data_sources.homepage.HomeConfigRepo;
import com.calvorio.fashion.data_sources.models.Brand;
import com.calvorio.fashion.data_sources.models.categories.Categories;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.models.user.User;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.brands.brands_list_screen.BrandsFragment;
import com.calvorio.fashion.views.browse.BrowseView;
import com.calvorio.fashion.views.collections.CollectionBrowseFragment;
import com.calvorio.fashion.views.filter.colours.FilterColour;
import com.calvorio.fashion.views.home.inspiration.InspirationSnap;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_view.ProductPageFragment;
import com.calvorio.fashion.views.season_colours.ColourBrowseFragment;
import com.calvorio.fashion.views.season_colours.SeasonColoursPreviewFragment;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment;
import com.calvorio.fashion.views.text_search.TextSearchBrowseFragment;
import com.calvorio.fashion.views.user.UserManager;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

import unnamed.CategorySuggestionAdapter;
import unnamed.HomeEpoxyController;

public class HomeScreenFragment extends NavBarFragment
        implements UserManager.OnViewingGenderChangedListener, HomeEpoxyController.HomeActionListener {

    /**
     * No arguments are needed, so the fragment carries no bundle; the gender is read from
     * UserManager when it is used.
     */
    public static HomeScreenFragment newInstance() {
        HomeScreenFragment fragment = new HomeScreenFragment();
        return fragment;
    }
    /**
     * Filled by the analytics component in onCreate, so it is null before then.
     */
    @Inject HomeTracking tracker;
    private final UserManager userManager = UserManager.getInstance();
    private NetworkMonitor networkMonitor;
    private HomeEpoxyController gridController;
    /**
     * The gender the current config was loaded for. It is null until the first onResume, where it
     * is compared to decide whether to reload.
     */
    private User.Gender lastViewingGender;
    /**
     * The pending config load. It is cancelled before each new load and on pause, so a late result
     * cannot fill a stale or paused screen.
     */
    private Subscription configSubscription;

    @BindView(R.id.search_view) MaterialSearchView mSearchView;
    @BindView(R.id.women_btn) ToggleButton mWomenButton;
    @BindView(R.id.men_btn) ToggleButton mMenButton;
    @BindView(R.id.home_view_animator) ViewAnimator mViewAnimator;
    @BindView(R.id.home_recycler_view) RecyclerView mHomeRecyclerView;
    private Unbinder unbinder;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the lifecycle methods and callbacks that follow all use
        // the tracker.
        SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
        networkMonitor = new NetworkMonitor(getContext());
        // The controller outlives the view: it is created once here, while its adapter is attached
        // in onViewCreated and detached in onDestroyView.
        gridController = new HomeEpoxyController(this, networkMonitor, userManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_home_screen, container, false);
        // Binding right after inflation makes the @BindView fields usable from onViewCreated on;
        // unbind in onDestroyView nulls them again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                tracker.searchSubmitted(query);
                mSearchView.clearFocus();
                mSearchView.closeSearch();
                // A free-text search typed in the bar starts with no category restriction.
                startTextSearch(query, Collections.emptyList());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Suggestions are the categories for the gender at view creation; refreshSearchAdapter
        // rebuilds them when the gender changes.
        mSearchView.setAdapter(new CategorySuggestionAdapter(Categories.getAllCategories(userManager.getViewingGender()), getResources()));
        mSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                mSearchView.closeSearch();
                // Items come from the CategorySuggestionAdapter, so each is cast to
                // ProductCategory and browsed as a one-category filter.
                final ProductCategory category = (ProductCategory) adapterView.getAdapter().getItem(pos);
                browseCategories(Collections.singletonList(category));
            }
        });
    }

    private void setupRecyclerView() {
        // The controller and the layout manager must use the same span count of 2, so that the
        // controller's span size lookup matches the grid's columns.
        gridController.setSpanCount(2);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(gridController.getSpanSizeLookup());
        mHomeRecyclerView.setLayoutManager(layoutManager);
        mHomeRecyclerView.setAdapter(gridController.getAdapter());
    }

    private void startTextSearch(String query, List<ProductCategory> categories) {
        pushFragment(TextSearchBrowseFragment.newInstance(query, categories));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The adapter must be detached before unbind, because unbind nulls mHomeRecyclerView. The
        // adapter belongs to the longer-lived controller and is attached again in the next
        // onViewCreated.
        mHomeRecyclerView.setAdapter(null);
        unbinder.unbind();
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_view, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Ties the search view to the action_search menu item so the item can open it.
        mSearchView.setMenuItem(item);
    }

    @Override public void onResume() {
        super.onResume();
        // The gender listener is registered only while resumed; a change made while paused is
        // caught by the lastViewingGender check below.
        userManager.addOnViewingGenderChangedListener(this);
        // Started on resume and stopped on pause; the controller received this same monitor in
        // onCreate.
        networkMonitor.start(getActivity());
        mSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Only opening the search is tracked; closing it does nothing.
                tracker.searchIconClicked();
            }

            @Override
            public void onSearchViewClosed() {
                // Nothing.
            }
        });

        // If the viewing gender changed, reload the home config. If it has yet to be loaded, also do that now.
        // If we are under the same viewing gender and the config is already set, just restore view state.
        if (lastViewingGender == null || lastViewingGender != userManager.getViewingGender() || gridController.getCurrentData() == null) {
            // Example: the last load was for FEMALE and the user switched to MALE on another
            // screen. The genders differ, so suggestions, buttons and config are all refreshed for
            // MALE.
            lastViewingGender = userManager.getViewingGender();
            refreshSearchAdapter();
            refreshGenderButtons();
            loadHomeConfig();
        } else {
            // Same gender with data held: the grid already shows it, so only the content child is
            // displayed.
            showContentState();
        }
    }

    private void refreshGenderButtons() {
        setGenderButtonStates();
    }

    private void loadHomeConfig() {
        // Order matters. First show the spinner. Then cancel any earlier load so its result cannot
        // land after this one. Last, clear the data, so a load cut short by onPause leaves it null
        // and onResume retries.
        showLoadingState();
        unsubscribeHomeConfig();
        clearHomeData();
        // A repo is built for the current gender on each load; each emitted config replaces the
        // grid data and reveals the content.
        configSubscription = new HomeConfigLoader(new HomeConfigRepo(getContext(), userManager.getViewingGender())).getHomeConfig()
                .subscribe(new Subscriber<HomeConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A load failure leaves the data null, so the next onResume loads it again.
                        showContentState();
                    }

                    @Override
                    public void onNext(HomeConfig homeConfig) {
                        onConfigLoaded(homeConfig);

                    }

                    public void onConfigLoaded(HomeConfig config) {
                        applyHomeConfig(config);
                        showContentState();
                    }
                });
    }

    private void showLoadingState() {
        mViewAnimator.setDisplayedChild(0);
    }

    private void clearHomeData() {
        gridController.setData(null);
    }

    private void applyHomeConfig(HomeConfig config) {
        gridController.setData(config);
    }

    private void showContentState() {
        mViewAnimator.setDisplayedChild(1);
    }

    private void unsubscribeHomeConfig() {
        // Skips the call when no load has started or the last one has already ended.
        if(configSubscription != null && !configSubscription.isUnsubscribed()) {
            configSubscription.unsubscribe();
        }
    }

    @Override public void onPause() {
        super.onPause();
        userManager.removeOnViewingGenderChangedListener(this);
        networkMonitor.stop(getActivity());
        // Cancelling here stops a load from finishing while paused; the data stays cleared, so
        // onResume loads again.
        unsubscribeHomeConfig();
    }

    @Override public void onStart() {
        super.onStart();
        tracker.startTrackingPageView();
    }

    @Override public void onStop() {
        // Ends the page view begun in onStart before the superclass stops.
        tracker.endTrackingPageView();
        super.onStop();
    }

    private void setGenderButtonStates() {
        User.Gender gender = userManager.getViewingGender();
        // Both toggles are set from the manager rather than from their own state: one is checked
        // for FEMALE or MALE, and neither for any other value.
        mWomenButton.setChecked(gender == User.Gender.FEMALE);
        mMenButton.setChecked(gender == User.Gender.MALE);
    }

    @OnClick(R.id.women_btn) void womensButtonClicked() {
        tracker.trackGenderSwitchClicked(User.Gender.FEMALE);
        // The gender is set only when it differs. The buttons are then resynced, because a
        // ToggleButton flips its own checked state on click, so tapping the already-checked button
        // would otherwise leave both unchecked.
        if(userManager.getViewingGender() != User.Gender.FEMALE) userManager.setViewingGender(User.Gender.FEMALE);
        setGenderButtonStates();
    }

    @OnClick(R.id.men_btn) void mensButtonClicked() {
        tracker.trackGenderSwitchClicked(User.Gender.MALE);
        // Same flow as the women button, applied to MALE.
        if(userManager.getViewingGender() != User.Gender.MALE) userManager.setViewingGender(User.Gender.MALE);
        setGenderButtonStates();
    }

    @Override public String getScreenName() {
        return getString(R.string.title_home);
    }

    @Override
    public void onViewingGenderChanged(User.Gender gender) {
        // An open search would still show suggestions for the old gender, so it is closed before
        // the adapter is rebuilt and the config reloaded.
        closeSearchIfOpen();
        refreshSearchAdapter();
        refreshGenderButtons();
        loadHomeConfig();
    }

    private boolean closeSearchIfOpen() {
        final boolean isSearchOpen = mSearchView.isSearchOpen();
        if(isSearchOpen) mSearchView.closeSearch();
        // Returns whether the search was open, so back handling consumes the press only when it
        // actually closed something.
        return isSearchOpen;
    }
    private void refreshSearchAdapter() {
        mSearchView.setAdapter(new CategorySuggestionAdapter(Categories.getAllCategories(userManager.getViewingGender()), getResources()));
    }

    @Override public boolean handleBackPressed() {
        // Short-circuit: if the search was open, the press is consumed and the superclass is never
        // asked.
        return closeSearchIfOpen() || super.handleBackPressed();
    }

    @Override
    public void onInspirationSnapClicked(InspirationSnap snap) {
        tracker.inspirationImageClicked(userManager.getViewingGender(), snap.mId);
        // The snap's category ids are resolved against the current gender before its results open.
        final List<ProductCategory> categories = Categories.getCategoriesFromIds(userManager.getViewingGender(), snap.mCategoryIds);
        pushFragment(SnapItResultsFragment.newInstance(snap.mSwatchModel, categories));
    }

    @Override public void onBannerClicked(int collectionId, String name) {
        tracker.trackBannerClicked(userManager.getViewingGender(), name);
        openCollectionBrowse(collectionId, name);
    }

    @Override public void showAllProductsForTrendingCollection(int collectionId, String name) {
        tracker.viewAllTrendingClicked();
        openCollectionBrowse(collectionId, name);
    }

    /**
     * Banner taps and trending view-all both land here; they differ only in what they track.
     */
    private void openCollectionBrowse(int collectionId, String name) {
        pushFragment(CollectionBrowseFragment.newInstance(collectionId, name));
    }

    @Override
    public void showProductPageForTrendingProduct(ProductDetail product) {
        tracker.trendingProductClicked();
        pushFragment(ProductPageFragment.newInstance(product));
    }

    @Override
    public void onBrandClicked(Brand brand) {
        tracker.brandShortcutClicked(userManager.getViewingGender(), brand.getName());
        openBrandBrowse(brand);
    }

    private void openBrandBrowse(Brand brand) {
        // The brand page opens for the current viewing gender.
        pushFragment(BrandBrowseFragment.newInstance(userManager.getViewingGender(), brand));
    }

    @Override
    public void onViewAllBrandsClicked() {
        tracker.viewAllBrandsClicked();
        pushFragment(BrandsFragment.newInstance());
    }

    @Override
    public void onCategoryShortcutSelected(String title, List<Integer> categoryIds) {
        tracker.shortcutClicked(userManager.getViewingGender(), title);
        final List<ProductCategory> categories = Categories.getCategoriesFromIds(userManager.getViewingGender(), categoryIds);
        browseCategories(categories);
    }

    private void browseCategories(List<ProductCategory> categories) {
        // Category browses from shortcuts and search suggestions all end here, in a filter scoped
        // to the current gender.
        showBrowseWithFilter(new ProductFilter.Builder(userManager.getViewingGender())
                .categories(categories)
                .build());
    }

    public void showBrowseWithFilter(ProductFilter productFilter) {
        pushFragment(BrowseView.initWithFilter(productFilter));
    }

    @Override
    public void onTextShortcutSelected(String title, List<Integer> categoryIds, String queryText) {
        // Like a category shortcut, but starts a text search for queryText limited to the resolved
        // categories.
        tracker.shortcutClicked(userManager.getViewingGender(), title);
        final List<ProductCategory> categories = Categories.getCategoriesFromIds(userManager.getViewingGender(), categoryIds);
        startTextSearch(queryText, categories);
    }

    @Override
    public void onColourShortcutSelected(String name, List<Integer> categoryIds, String hexColour) {
        tracker.shortcutClicked(userManager.getViewingGender(), name);
        final List<ProductCategory> categories = Categories.getCategoriesFromIds(userManager.getViewingGender(), categoryIds);
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; for example "#FF0000"
        // gives 0xFFFF0000 with full alpha. A malformed string throws IllegalArgumentException,
        // which is not caught here.
        final int colourValue = Color.parseColor(hexColour);
        browseColour(name, colourValue, categories);
    }

    private void browseColour(String name, Integer hexColour, List<ProductCategory> categories) {
        FilterColour colour = new FilterColour(0, name, hexColour);
        pushFragment(ColourBrowseFragment.newInstance(new ProductFilter.Builder(userManager.getViewingGender())
                .colour(colour)
                .categories(categories)
                .build()));
    }

    @Override
    public void onSeasonColoursBannerClicked(User.Gender gender) {
        // Unlike the other tracking calls here, this one uses the gender passed in by the grid,
        // not the manager's current gender.
        tracker.trackBannerClicked(gender, "Season Colours");
        pushFragment(SeasonColoursPreviewFragment.newInstance());
    }
}
