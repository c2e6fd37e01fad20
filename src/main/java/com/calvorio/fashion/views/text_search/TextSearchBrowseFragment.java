/*
 * Shows product results for a text query, built on ProductBrowseFragment's overridable factory
 * methods. The query and optional categories arrive in the arguments bundle. createFilterManager
 * combines the viewing gender, query and categories into the starting filter, and createListView
 * hands a filter to a TextSearchBrowseListView. The tracker is injected in onCreate before the
 * superclass runs, and the query doubles as the screen title.
 */
package com.calvorio.fashion.views.text_search;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.analytics.TextSearchBrowseTracker;
import com.calvorio.fashion.data_sources.models.categories.ProductCategory;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.DefaultBrowseListView;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.product_results.ProductBrowseFragment;
import com.calvorio.fashion.views.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/** A fragment for viewing a list of text search results */
public class TextSearchBrowseFragment extends ProductBrowseFragment {

  /**
   * Argument keys, written only by newInstance and read back by getSearchQuery and isFilterOpen.
   */
  private static final String EXTRA_SEARCH_QUERY = "extra_search_query";
  private static final String EXTRA_CATEGORIES = "extra_categories";

  @Inject TextSearchBrowseTracker tracker;

  private UserManager userManager = UserManager.getInstance();

  /**
   * Creates a new instance.
   *
   * @param searchQuery The user's search.
   * @param filteringCategories A list of categories to filter by.
   * @return The new fragment instance.
   */
  public static TextSearchBrowseFragment newInstance(
      String searchQuery, List<ProductCategory> filteringCategories) {
    Bundle args = new Bundle();
    args.putString(EXTRA_SEARCH_QUERY, searchQuery);
    // filteringCategories must not be null, because the ArrayList copy constructor throws on null;
    // pass an empty list for no categories.
    args.putParcelableArrayList(EXTRA_CATEGORIES, new ArrayList<>(filteringCategories));
    TextSearchBrowseFragment fragment = new TextSearchBrowseFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so tracker is already set by the time the superclass's
    // onCreate runs and may call createTracker.
    SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected ResultsTracker createTracker() {
    return tracker;
  }

  @Override
  public String getScreenName() {
    // The title is the raw query, and it is null if the argument was never set.
    return getSearchQuery();
  }

  @Override
  protected FilterManager createFilterManager() {
    // The filter starts from gender plus query, and its categories are then set from the
    // arguments. For example, "red dress" with [Dresses] yields a filter with the viewing gender,
    // text "red dress" and categories [Dresses].
    FilterManager result = FilterManager.createTextSearchFilterManager(buildSearchFilter());

    // Add the categories passed in the arguments to the manager's filter.
    result.setFilter(
        new ProductFilter.Builder(result.getFilter()).categories(isFilterOpen()).build());

    return result;
  }

  /** @return Any categories to use as the base filter. */
  private List<ProductCategory> isFilterOpen() {
    // getParcelableArrayList gives null for an absent key. This returns an empty list instead, so
    // the builder never receives null.
    List<ProductCategory> categories = getArguments().getParcelableArrayList(EXTRA_CATEGORIES);
    return categories != null ? categories : Collections.<ProductCategory>emptyList();
  }

  private ProductFilter buildSearchFilter() {
    return new ProductFilter.Builder(userManager.getViewingGender())
        .textQuery(getSearchQuery())
        .build();
  }

  @Override
  protected DefaultBrowseListView createListView(ProductFilter productFilter) {
    return TextSearchBrowseListView.newInstance(productFilter);
  }

  private String getSearchQuery() {
    // getArguments() is non-null only for instances built through newInstance.
    return getArguments().getString(EXTRA_SEARCH_QUERY);
  }
}
