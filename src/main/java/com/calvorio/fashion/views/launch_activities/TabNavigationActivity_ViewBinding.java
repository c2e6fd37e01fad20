/*
 * Binds TabNavigationActivity's bottom navigation view and releases it again. The one-argument
 * constructor searches from the window's decor view, and the two-argument one from any given view;
 * both assign the found SnapBottomNavigationView to the activity. unbind nulls that field and may
 * run only once per binding.
 */
package com.calvorio.fashion.views.launch_activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.navigation.SnapBottomNavigationView;

public class TabNavigationActivity_ViewBinding implements Unbinder {
  private TabNavigationActivity target;

  @UiThread
  public TabNavigationActivity_ViewBinding(TabNavigationActivity target) {
    // Delegates with the decor view as the root, so every view in the window is reachable by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabNavigationActivity_ViewBinding(TabNavigationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if R.id.snap_navigation is missing from the layout or the view
    // is not a SnapBottomNavigationView.
    target.mSnapBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.snap_navigation, "field 'mSnapBottomNavigationView'", SnapBottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabNavigationActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSnapBottomNavigationView = null;
  }
}
