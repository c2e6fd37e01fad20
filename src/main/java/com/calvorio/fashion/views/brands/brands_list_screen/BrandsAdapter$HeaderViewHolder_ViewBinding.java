/*
 * Connects a section header holder to the text view in its header layout, assigning it on
 * construction and clearing it on unbind.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class BrandsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private BrandsAdapter.HeaderViewHolder target;

  @UiThread
  public BrandsAdapter$HeaderViewHolder_ViewBinding(BrandsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming mTextView if the row has no view with this id or that view is
    // not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandsAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
