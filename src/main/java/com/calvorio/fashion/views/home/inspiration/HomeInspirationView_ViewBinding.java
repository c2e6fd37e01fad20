/*
 * ButterKnife binding for HomeInspirationView. The constructor looks up the recycler view and the
 * title in the given source and assigns them to the view's fields, and unbind clears them.
 * findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package com.calvorio.fashion.views.home.inspiration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class HomeInspirationView_ViewBinding implements Unbinder {
  private HomeInspirationView target;

  @UiThread
  public HomeInspirationView_ViewBinding(HomeInspirationView target) {
    // Uses the view itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public HomeInspirationView_ViewBinding(HomeInspirationView target, View source) {
    this.target = target;

    target.mSnapsRecyclerView = Utils.findRequiredViewAsType(source, R.id.inspiration_section_recycler_view, "field 'mSnapsRecyclerView'", RecyclerView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.inspiration_section_title, "field 'mTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInspirationView target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSnapsRecyclerView = null;
    target.mTitleTV = null;
  }
}
