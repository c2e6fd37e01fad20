/*
 * A product list for text search that loads results through a BrowseProductLoader and reports to
 * an injected TextSearchBrowseTracker. TextSearchBrowseFragment builds it with the filter in its
 * arguments. Its overrides supply the loader and tracker to DefaultBrowseListView.
 */
package com.calvorio.fashion.views.text_search;

import android.os.Bundle;

import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.analytics.TextSearchBrowseTracker;
import com.calvorio.fashion.data_sources.ApiManager;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.data_sources.products.BrowseProductLoader;
import com.calvorio.fashion.data_sources.products.ProductsRepo;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.DefaultBrowseListView;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import javax.inject.Inject;

public class TextSearchBrowseListView extends DefaultBrowseListView {

  @Inject TextSearchBrowseTracker tracker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injected before super.onCreate, so getTracker can return the tracker from the start.
    SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected ProductLoader createProductLoader(ProductFilter filter) {
    // Every call builds a new ProductsRepo with fresh product and search APIs, bound to the given
    // filter.
    return new BrowseProductLoader(
        new ProductsRepo(ApiManager.createProductsApi(), ApiManager.createSearchApi()), filter);
  }

  @Override
  protected ResultsTracker getTracker() {
    return tracker;
  }

  public static TextSearchBrowseListView newInstance(ProductFilter productFilter) {
    Bundle args = new Bundle();
    // The key is a literal, so it has to match the key DefaultBrowseListView reads its filter
    // from.
    args.putParcelable("extra_filter", productFilter);
    TextSearchBrowseListView fragment = new TextSearchBrowseListView();
    fragment.setArguments(args);
    return fragment;
  }
}
