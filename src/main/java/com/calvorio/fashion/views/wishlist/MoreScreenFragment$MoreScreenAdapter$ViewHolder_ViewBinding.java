/*
 * Connects a row ViewHolder's mItemName field to the item_name TextView inside the row view, and
 * clears that field on unbind. findRequiredViewAsType throws if the view is missing or is not a
 * TextView.
 */
package com.calvorio.fashion.views.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class MoreScreenFragment$MoreScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreScreenFragment.MoreScreenAdapter.ViewHolder target;

  @UiThread
  public MoreScreenFragment$MoreScreenAdapter$ViewHolder_ViewBinding(MoreScreenFragment.MoreScreenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreScreenFragment.MoreScreenAdapter.ViewHolder target = this.target;
    // Unbind works only once: target is set to null below, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
  }
}
