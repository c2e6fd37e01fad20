/*
 * Butter Knife binding for WearItWithOptionsFragment. The constructor finds each annotated view in
 * the inflated layout, casts it to the field's type and assigns it. It also wires the filter and
 * sort buttons to filterButtonClicked and sortButtonClicked through debouncing click listeners.
 * unbind reverses all of this and can run only once.
 */
package com.calvorio.fashion.views.wear_it_with;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.product_results.FilterButton;
import com.calvorio.fashion.views.product_results.SortButton;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;

public class WearItWithOptionsFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the fragment's fields. Setting it to null marks the bindings as
   * cleared.
   */
  private WearItWithOptionsFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View filterButtonView;

  private View sortButtonView;

  @UiThread
  public WearItWithOptionsFragment_ViewBinding(final WearItWithOptionsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The description string names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'mFilterButton' and method 'filterButtonClicked'");
    target.mFilterButton = Utils.castView(view, R.id.filter_btn, "field 'mFilterButton'", FilterButton.class);
    filterButtonView = view;
    // Butter Knife's debouncing listener ignores a repeat click in quick succession, so one tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filterButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'mSortButton' and method 'sortButtonClicked'");
    target.mSortButton = Utils.castView(view, R.id.sort_btn, "field 'mSortButton'", SortButton.class);
    sortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sortButtonClicked();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.filter_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.filter_nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mClashItView = Utils.findRequiredViewAsType(source, R.id.clash_it_view, "field 'mClashItView'", ProductSideScrollerView.class);
    target.mMixItUpView = Utils.findRequiredViewAsType(source, R.id.mix_it_up_view, "field 'mMixItUpView'", ProductSideScrollerView.class);
    target.mBeBoldView = Utils.findRequiredViewAsType(source, R.id.be_bold_view, "field 'mBeBoldView'", ProductSideScrollerView.class);
    target.mMatchItView = Utils.findRequiredViewAsType(source, R.id.match_it_view, "field 'mMatchItView'", ProductSideScrollerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WearItWithOptionsFragment target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFilterButton = null;
    target.mSortButton = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mClashItView = null;
    target.mMixItUpView = null;
    target.mBeBoldView = null;
    target.mMatchItView = null;

    // Removing the listeners drops their captured reference to the fragment from the views.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
  }
}
