/*
 * Connects a ProductViewHolder's annotated fields to views found by id in its item view, and
 * clears them again on unbind.
 */
package com.calvorio.fashion.views.product_results.products_list_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  @UiThread
  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout, naming the field in the message; the
    // typed lookups also check the view class.
    target.mContainer = Utils.findRequiredView(source, R.id.product_item_container, "field 'mContainer'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mImageView'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mNameTV'", TextView.class);
    target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'mPriceTV'", TextView.class);
    target.mSupplierTV = Utils.findRequiredViewAsType(source, R.id.product_supplier_tv, "field 'mSupplierTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolder target = this.target;
    // Unbinding twice throws, since target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to its item views.
    target.mContainer = null;
    target.mImageView = null;
    target.mNameTV = null;
    target.mPriceTV = null;
    target.mSupplierTV = null;
  }
}
