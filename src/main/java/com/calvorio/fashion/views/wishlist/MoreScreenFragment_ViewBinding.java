/*
 * Looks up recycler_view in the fragment's root view and assigns it to mRecyclerView, throwing if
 * the view is absent or is not a RecyclerView. unbind sets the field back to null.
 */
package com.calvorio.fashion.views.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class MoreScreenFragment_ViewBinding implements Unbinder {
  private MoreScreenFragment target;

  @UiThread
  public MoreScreenFragment_ViewBinding(MoreScreenFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreScreenFragment target = this.target;
    // Clearing target makes unbind one-shot, and a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
