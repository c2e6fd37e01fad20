/*
 * A product list for a single colour, built on DefaultBrowseListView, that loads through a
 * ColourProductsLoader for the given filter and reports to an injected ColourBrowseTracker.
 * ColourBrowseFragment creates it through newInstance with its current filter.
 */
package com.calvorio.fashion.views.season_colours;

import android.os.Bundle;

import com.calvorio.fashion.analytics.ColourBrowseTracker;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.colour.ColourProductsLoader;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.DefaultBrowseListView;
import com.calvorio.fashion.views.product_results.products_list_view.ProductLoader;

import javax.inject.Inject;

public class ColourBrowseListView extends DefaultBrowseListView {

  @Inject ColourBrowseTracker tracker;

  public static ColourBrowseListView newInstance(ProductFilter filterForColour) {
    Bundle bundle = new Bundle();
    // Same key name that ColourBrowseFragment uses for its own filter argument.
    bundle.putParcelable("extra_filter", filterForColour);

    ColourBrowseListView view = new ColourBrowseListView();
    view.setArguments(bundle);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so getTracker has a value if the base class calls it
    // during set-up.
    SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override protected ProductLoader createProductLoader(ProductFilter filter) {
    // Only the filter is passed here, whereas SeasonColoursAdapter also passes 15 to the same
    // loader type.
    return new ColourProductsLoader(filter);
  }

  @Override protected ResultsTracker getTracker() {
    return tracker;
  }
}
