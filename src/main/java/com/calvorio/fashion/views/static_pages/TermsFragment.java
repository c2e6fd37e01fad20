/*
 * Shows the bundled terms HTML page in a WebView and records page views while the fragment is
 * started. Unlike the about screen, it keeps no reference to the WebView and does no teardown in
 * onDestroyView.
 */
package com.calvorio.fashion.views.static_pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.TermsTracker;
import com.calvorio.fashion.views.navigation.NavBarFragment;

/** A fragment shown when the user navigates to the "Terms" menu option */
public class TermsFragment extends NavBarFragment {

  /**
   * Each onStart begins a page view that the matching onStop ends, so returning to the screen
   * counts again.
   */
  private TermsTracker tracker = new TermsTracker();

  public static Fragment newInstance() {
    return new TermsFragment();
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_static, container, false);
    // A local variable; only the inflated view hierarchy holds the WebView.
    WebView web_view = (WebView) view.findViewById(R.id.web_view);
    web_view.loadUrl("file:///android_asset/terms.html");
    setToolbarTitle(getScreenName());
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    tracker.startTrackingPageView();
  }

  @Override
  public void onStop() {
    super.onStop();
    tracker.endTrackingPageView();
  }

  @Override
  public String getScreenName() {
    return getString(R.string.nav_drawer_terms);
  }
}
