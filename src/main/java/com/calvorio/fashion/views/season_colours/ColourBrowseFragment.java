/*
 * Shows products for one colour as a ProductBrowseFragment, driven by a ProductFilter taken from
 * its arguments, and puts a circle of that colour beside the toolbar title. Its filter manager
 * gets a fixed gender-and-colour filter, and the full opening filter is then applied on top. The
 * list view, the screen name and the icon all follow the current filter's colour, and the injected
 * ColourBrowseTracker serves as the results tracker.
 */
package com.calvorio.fashion.views.season_colours;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.ColourBrowseTracker;
import com.calvorio.fashion.analytics.ResultsTracker;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.brands.brand_browse_screen.DefaultBrowseListView;
import com.calvorio.fashion.views.filter.FilterManager;
import com.calvorio.fashion.views.filter.colours.ColourIconFactory;
import com.calvorio.fashion.views.product_results.ProductBrowseFragment;

import javax.inject.Inject;

public class ColourBrowseFragment extends ProductBrowseFragment {

  @Inject ColourBrowseTracker tracker;

  public static ColourBrowseFragment newInstance(ProductFilter filter) {
    Bundle bundle = new Bundle();
    // getArgumentsFilter reads this same key back, so the two must match.
    bundle.putParcelable("extra_filter", filter);
    ColourBrowseFragment fragment = new ColourBrowseFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Injects before super.onCreate, so the tracker is already set if the base class asks for it
    // during its own set-up.
    SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
    applyColourIcon(toolbarTitle);
  }

  private void applyColourIcon(TextView toolbarTitle) {
    int colour = getFilter().getFilterColour().getColour();
    // The measured text height is used for both width and height, so the circle scales with the
    // title font.
    int textHeight = measureTextHeight(toolbarTitle);

    Drawable colourDrawable = ColourIconFactory.createColouredCircle(colour, textHeight, textHeight);
    toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, colourDrawable, null);
    // 8 * 2 gives 16 px between the title text and the circle.
    toolbarTitle.setCompoundDrawablePadding(8 * 2);
  }

  private int measureTextHeight(TextView textView) {
    Rect bounds = new Rect();
    textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().length(), bounds);
    // Uses the glyph bounds of the current title, so an empty title gives 0. For example, a bounds
    // height of 20 px gives round(24.0) = 24.
    return Math.round(bounds.height() * 1.2f);
  }

  @Override
  protected FilterManager createFilterManager() {
    ProductFilter openFilter = getArgumentsFilter();
    ProductFilter setFilter = new ProductFilter.Builder(openFilter.getGender())
        .colour(openFilter.getFilterColour()).build();

    FilterManager filterManager = FilterManager.createColourBrowseFilterManager(setFilter);
    filterManager.setFilter(openFilter);

    return filterManager;
  }

  private ProductFilter getArgumentsFilter() {
    Bundle bundle = getArguments();
    // Relies on the fragment having been made through newInstance, which stores the filter under
    // this key.
    return (ProductFilter) bundle.getParcelable("extra_filter");
  }

  @Override
  public String getScreenName() {
    // The screen name is the current filter colour's name, so it changes if the filter's colour
    // changes.
    return getFilter().getFilterColour().getName();
  }

  @Override
  protected DefaultBrowseListView createListView(ProductFilter filter) {
    return ColourBrowseListView.newInstance(filter);
  }

  @Override
  protected ResultsTracker createTracker() {
    // Returns the injected instance, which is only set once onCreate has run.
    return tracker;
  }
}
