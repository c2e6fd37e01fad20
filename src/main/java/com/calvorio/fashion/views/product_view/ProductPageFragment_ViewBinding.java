/*
 * Connects the product fragment's view fields to views in its inflated layout and later releases
 * them. The constructor looks up every id under the source view and assigns the result directly to
 * the fragment's package-private fields, which is why those fields are not private. unbind nulls
 * the same fields, so the fragment no longer points at views from a destroyed layout.
 */
package com.calvorio.fashion.views.product_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerView;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class ProductPageFragment_ViewBinding implements Unbinder {

  private ProductPageFragment target;

  @UiThread
  public ProductPageFragment_ViewBinding(ProductPageFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws an exception whose
    // message includes the quoted field description.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.product_page_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mItemSavedNotification = Utils.findRequiredViewAsType(source, R.id.item_saved_notification, "field 'mItemSavedNotification'", TextView.class);
    // Fields declared as plain View use findRequiredView, which needs no type cast.
    target.mProductCardContainer = Utils.findRequiredView(source, R.id.product_card_container, "field 'mProductCardContainer'");
    target.mProductIV = Utils.findRequiredViewAsType(source, R.id.product_image_view, "field 'mProductIV'", ImageView.class);
    target.mProductDescriptionTV = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescriptionTV'", TextView.class);
    target.mBuyButtonSubtitleTV = Utils.findRequiredViewAsType(source, R.id.buy_button_subtitle, "field 'mBuyButtonSubtitleTV'", TextView.class);
    target.mProductPriceTV = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceTV'", TextView.class);
    target.mBuyButton = Utils.findRequiredView(source, R.id.product_buy_btn, "field 'mBuyButton'");
    target.mColourMatchesView = Utils.findRequiredViewAsType(source, R.id.colour_matches_view, "field 'mColourMatchesView'", ProductSideScrollerView.class);
    target.mShapeMatchesView = Utils.findRequiredViewAsType(source, R.id.shape_matches_view, "field 'mShapeMatchesView'", ProductSideScrollerView.class);
    target.mShapeMatchesSection = Utils.findRequiredView(source, R.id.shape_matches_section, "field 'mShapeMatchesSection'");
    target.mColourMatchesSection = Utils.findRequiredView(source, R.id.colour_matches_section, "field 'mColourMatchesSection'");
    target.mWearItWithSection = Utils.findRequiredView(source, R.id.wear_it_with_section, "field 'mWearItWithSection'");
    target.mWearItWithView = Utils.findRequiredViewAsType(source, R.id.wear_it_with_view, "field 'mWearItWithView'", ProductSideScrollerView.class);
    target.mMoreFromSupplierView = Utils.findRequiredViewAsType(source, R.id.more_from_suppliers_view, "field 'mMoreFromSupplierView'", MoreFromSupplierView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPageFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding counts as cleared from this point on.
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding needs matching lines
    // in both places.
    target.mToolbarTitle = null;
    target.mScrollView = null;
    target.mItemSavedNotification = null;
    target.mProductCardContainer = null;
    target.mProductIV = null;
    target.mProductDescriptionTV = null;
    target.mBuyButtonSubtitleTV = null;
    target.mProductPriceTV = null;
    target.mBuyButton = null;
    target.mColourMatchesView = null;
    target.mShapeMatchesView = null;
    target.mShapeMatchesSection = null;
    target.mColourMatchesSection = null;
    target.mWearItWithSection = null;
    target.mWearItWithView = null;
    target.mMoreFromSupplierView = null;
  }
}
