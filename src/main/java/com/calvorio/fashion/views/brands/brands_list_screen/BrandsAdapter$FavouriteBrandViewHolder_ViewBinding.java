/*
 * Connects a favourite-brand row holder to the product scroller inside its row view: the
 * constructor finds that view and assigns it to the holder, and unbind drops the reference again.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;

public class BrandsAdapter$FavouriteBrandViewHolder_ViewBinding implements Unbinder {
  private BrandsAdapter.FavouriteBrandViewHolder target;

  @UiThread
  public BrandsAdapter$FavouriteBrandViewHolder_ViewBinding(BrandsAdapter.FavouriteBrandViewHolder target,
      View source) {
    this.target = target;

    target.mBrandProductsView = Utils.findRequiredViewAsType(source, R.id.product_scroller, "field 'mBrandProductsView'", ProductSideScrollerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandsAdapter.FavouriteBrandViewHolder target = this.target;
    // Unbind works once; the target is nulled just below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandProductsView = null;
  }
}
