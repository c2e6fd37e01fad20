/*
 * Links a HomeShortcutsHolder to its view: the constructor finds the recycler view by id and
 * stores it on the holder, and unbind clears it again.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class HomeShortcutsModel$HomeShortcutsHolder_ViewBinding implements Unbinder {
  private HomeShortcutsModel.HomeShortcutsHolder target;

  @UiThread
  public HomeShortcutsModel$HomeShortcutsHolder_ViewBinding(
      HomeShortcutsModel.HomeShortcutsHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view found is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shortcut_cards_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShortcutsModel.HomeShortcutsHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
