/*
 * Connects a plain brand row holder to the text view that shows the brand name, assigning it on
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

public class BrandsAdapter$NormalBrandViewHolder_ViewBinding implements Unbinder {
  private BrandsAdapter.NormalBrandViewHolder target;

  @UiThread
  public BrandsAdapter$NormalBrandViewHolder_ViewBinding(BrandsAdapter.NormalBrandViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandsAdapter.NormalBrandViewHolder target = this.target;
    // Nulling the target before clearing the field makes any later unbind call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
