/*
 * Binds the four view fields of a ProductBrowseFragment from its inflated layout and clears them
 * again on unbind. The constructor looks up each view by id as a required view of the expected
 * type. unbind first drops its reference to the fragment, so a second call finds it null and
 * throws IllegalStateException.
 */
package com.calvorio.fashion.views.product_results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class ProductBrowseFragment_ViewBinding implements Unbinder {
  private ProductBrowseFragment target;

  @UiThread
  public ProductBrowseFragment_ViewBinding(ProductBrowseFragment target, View source) {
    this.target = target;

    target.mDrawerView = Utils.findRequiredViewAsType(source, R.id.filter_nav_view, "field 'mDrawerView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.filter_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSortButton = Utils.findRequiredViewAsType(source, R.id.sort_btn, "field 'mSortButton'", SortButton.class);
    target.mFilterButton = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'mFilterButton'", FilterButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code using them must run only while the
    // view exists.
    target.mDrawerView = null;
    target.mDrawerLayout = null;
    target.mSortButton = null;
    target.mFilterButton = null;
  }
}
