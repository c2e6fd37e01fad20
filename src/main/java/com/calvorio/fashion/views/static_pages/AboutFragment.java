/*
 * Shows a bundled HTML about page in a WebView, with a footer that is made visible once the page
 * has drawn. A help button opens an FAQ page, and page views are tracked. The view is built in
 * onCreateView, and the tracker runs between onStart and onStop. onDestroyView detaches and
 * destroys the WebView so it does not outlive its view hierarchy.
 */
package com.calvorio.fashion.views.static_pages;

import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvorio.fashion.R;
import com.calvorio.fashion.analytics.AboutTracker;
import com.calvorio.fashion.views.browser.BrowserHelper;
import com.calvorio.fashion.views.navigation.NavBarFragment;

/** A fragment shown when the user navigates to the "About" menu option */
public class AboutFragment extends NavBarFragment {

  /**
   * Started in onStart and ended in onStop, so each visible period counts as one page view.
   */
  private AboutTracker tracker = new AboutTracker();
  /**
   * Kept as fields so that onDestroyView can tear them down.
   */
  private WebView webView;
  private ViewGroup webViewContainer;

  public static Fragment newInstance() {
    return new AboutFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_about, container, false);
    final View footerView = view.findViewById(R.id.footer_view);
    webViewContainer = (ViewGroup) view.findViewById(R.id.web_view_container);
    webView = (WebView) view.findViewById(R.id.web_view);
    webView.loadUrl("file:///android_asset/about.html");
    // The footer becomes visible when WebView reports a drawn picture, so it appears after content
    // renders rather than at inflation. Later pictures set VISIBLE again with no further effect.
    webView.setPictureListener(
        new WebView.PictureListener() {
          @Override
          public void onNewPicture(WebView webView, Picture picture) {
            footerView.setVisibility(View.VISIBLE);
          }
        });
    findToolbar(view);
    setToolbarTitle(getScreenName());
    return view;
  }

  @Override
  public String getScreenName() {
    return getString(R.string.nav_drawer_about);
  }

  /**
   * Wires the help button inside the inflated view to openFaq; no toolbar object is kept.
   */
  private void findToolbar(View view) {
    view.findViewById(R.id.help_btn)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                AboutFragment.this.openFaq();
              }
            });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The WebView is removed from its container before it is destroyed. Its picture listener is
    // cleared so it no longer holds footerView. Until the next onCreateView, the field refers to a
    // destroyed WebView.
    webViewContainer.removeAllViews();
    webView.setPictureListener(null);
    webView.removeAllViews();
    webView.destroy();
  }

  private void openFaq() {
    Uri uri = Uri.parse("https://www.stylestore.example/faq");
    // BrowserHelper chooses between a Chrome tab and a WebView, and the FAQ title string is passed
    // along with the link.
    BrowserHelper.launchInChromeTabsOrWebView(getActivity(), uri, getString(R.string.faq_title));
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
}
