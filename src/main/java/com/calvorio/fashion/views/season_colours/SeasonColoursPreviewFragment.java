/*
 * The season colours screen. It sets up a toolbar and a vertical list and fills the list with
 * SeasonColoursAdapter rows for the user's viewing gender. When a row reports a tap, the tracker
 * logs it and the fragment opens either a colour browse screen or a product page. A NetworkMonitor
 * runs from onResume to onPause, and page-view tracking runs from onStart to onStop.
 */
package com.calvorio.fashion.views.season_colours;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.SeasonColoursPreviewTracker;
import com.calvorio.fashion.data_sources.colour.SnapColour;
import com.calvorio.fashion.data_sources.models.products.ProductDetail;
import com.calvorio.fashion.data_sources.models.products.ProductFilter;
import com.calvorio.fashion.utils.NetworkMonitor;
import com.calvorio.fashion.utils.SnapApp;
import com.calvorio.fashion.views.filter.colours.FilterColour;
import com.calvorio.fashion.views.navigation.NavBarFragment;
import com.calvorio.fashion.views.product_view.ProductPageFragment;
import com.calvorio.fashion.views.ui.SimpleDividerItemDecoration;
import com.calvorio.fashion.views.ui.SnapBaseActivity;
import com.calvorio.fashion.views.user.UserManager;

import javax.inject.Inject;

public class SeasonColoursPreviewFragment extends NavBarFragment {

  @Inject SeasonColoursPreviewTracker tracker;

  @BindView(R.id.season_colours_preview_recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.toolbar_title) TextView mToolbarTitleTV;
  private Unbinder unbinder;

  /**
   * Created once in onCreate and handed to the adapter, so every row's presenter shares this
   * monitor.
   */
  private NetworkMonitor networkMonitor;

  private final UserManager userManager = UserManager.getInstance();

  public static Fragment newInstance() {
    return new SeasonColoursPreviewFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    networkMonitor = new NetworkMonitor(getContext());
    // Injection here comes after super.onCreate. The tracker is first used in onStart or on a tap,
    // both later.
    SnapApp.getInstance(getContext()).getAnalyticsComponent().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_season_colours_preview, container, false);
    unbinder = ButterKnife.bind(this, view);

    ((SnapBaseActivity) getActivity()).setSupportActionBar(mToolbar);
    mToolbarTitleTV.setText(getScreenName());

    // A new adapter is made each time the view is created, so the presenters start fresh whenever
    // the view is recreated.
    RecyclerView.Adapter adapter = createAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.divider_light_grey), 10));

    return view;
  }

  @Override
  public void onDestroyView() {
    mRecyclerView.setAdapter(null);
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public String getScreenName() {
    return getString(R.string.title_season_colours);
  }

  private RecyclerView.Adapter createAdapter() {
    return new SeasonColoursAdapter(
        userManager.getViewingGender(),
        networkMonitor,
        new SeasonColoursAdapter.SeasonColoursAdapterListener() {
          @Override public void onViewAllForColourClicked(SnapColour colour) {
            tracker.viewAllProductsClickedForColour(colour.mName);
            openColourBrowse(colour);
          }

          @Override public void onProductClicked(SnapColour colour, ProductDetail product) {
            tracker.productClickedForColour(colour.mName);
            openProductPage(product);
          }
        });
  }

  private void openColourBrowse(SnapColour colour) {
    // Builds the same gender-and-colour filter as SeasonColoursAdapter.buildFilterForColour, so
    // the browse screen matches the products previewed in that row.
    FilterColour filterColour = new FilterColour(2, colour.mName, colour.mColour);
    ProductFilter productFilter = new ProductFilter.Builder(userManager.getViewingGender())
        .colour(filterColour).build();

    pushFragment(ColourBrowseFragment.newInstance(productFilter));
  }

  private void openProductPage(ProductDetail product) {
    pushFragment(ProductPageFragment.newInstance(product));
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops with the same activity that onResume passed to start, keeping the two calls paired.
    networkMonitor.stop(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
    networkMonitor.start(getActivity());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with endTrackingPageView in onStop, so each visible stretch is tracked as one page
    // view.
    tracker.startTrackingPageView();
  }

  @Override
  public void onStop() {
    super.onStop();
    tracker.endTrackingPageView();
  }
}
