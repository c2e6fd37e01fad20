/*
 * Binds the fragment's view fields by finding required child views in the inflated source view,
 * and routes clicks on the analysis-error button to the fragment's onAnalysisErrorClicked through
 * a debouncing listener. The constructor does all binding at once; unbind reverses it by nulling
 * each field and detaching the listener, and a second unbind throws.
 */
package com.calvorio.fashion.views.snap_it;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.product_results.FilterButton;
import com.calvorio.fashion.views.product_results.SortButton;

public class SnapItResultsFragment_ViewBinding implements Unbinder {
  private SnapItResultsFragment target;

  /**
   * Kept here rather than on the target so unbind can still detach its click listener after the
   * target reference is cleared.
   */
  private View analysisErrorView;

  @UiThread
  public SnapItResultsFragment_ViewBinding(final SnapItResultsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the quoted description names the field or method in the failure
    // raised when the id is absent or has another view type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mParallaxCollapsingViewLayout = Utils.findRequiredViewAsType(source, R.id.parallax_layout, "field 'mParallaxCollapsingViewLayout'", ParallaxCollapsingViewLayout.class);
    target.mProductFragmentContainer = Utils.findRequiredViewAsType(source, R.id.products_fragment_container, "field 'mProductFragmentContainer'", FrameLayout.class);
    target.mSortButton = Utils.findRequiredViewAsType(source, R.id.sort_btn, "field 'mSortButton'", SortButton.class);
    target.mFilterButton = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'mFilterButton'", FilterButton.class);
    target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.filter_nav_view, "field 'mDrawerView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.filter_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Bound as a plain View, so no type check is made for this one.
    target.mBrowseButtons = Utils.findRequiredView(source, R.id.browse_buttons, "field 'mBrowseButtons'");
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    // The button is looked up only to attach the click handler; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.btn_analysis_error, "method 'onAnalysisErrorClicked'");
    analysisErrorView = view;
    // The debouncing listener drops rapid repeat taps, so onAnalysisErrorClicked runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAnalysisErrorClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapItResultsFragment target = this.target;
    // Nulling this.target before clearing fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mParallaxCollapsingViewLayout = null;
    target.mProductFragmentContainer = null;
    target.mSortButton = null;
    target.mFilterButton = null;
    target.mDrawerView = null;
    target.mDrawerLayout = null;
    target.mBrowseButtons = null;
    target.mViewAnimator = null;

    // The anonymous listener holds the fragment, so detaching it drops the button's reference to
    // the unbound fragment.
    analysisErrorView.setOnClickListener(null);
    analysisErrorView = null;
  }
}
