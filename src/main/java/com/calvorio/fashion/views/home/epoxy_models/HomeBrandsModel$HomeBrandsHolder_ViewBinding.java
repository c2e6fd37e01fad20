/*
 * Sets and clears the five view fields of HomeBrandsHolder for ButterKnife. The constructor looks
 * up each id in source as a required view of the expected type, so a missing or wrongly typed view
 * makes construction fail. unbind nulls all five fields together with the target reference.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class HomeBrandsModel$HomeBrandsHolder_ViewBinding implements Unbinder {
  private HomeBrandsModel.HomeBrandsHolder target;

  @UiThread
  public HomeBrandsModel$HomeBrandsHolder_ViewBinding(HomeBrandsModel.HomeBrandsHolder target,
      View source) {
    this.target = target;

    // Each quoted field name is used in the error message if that view is absent or has another
    // type.
    target.mBrandImageView1 = Utils.findRequiredViewAsType(source, R.id.brand_image_view_1, "field 'mBrandImageView1'", ImageView.class);
    target.mBrandImageView2 = Utils.findRequiredViewAsType(source, R.id.brand_image_view_2, "field 'mBrandImageView2'", ImageView.class);
    target.mBrandImageView3 = Utils.findRequiredViewAsType(source, R.id.brand_image_view_3, "field 'mBrandImageView3'", ImageView.class);
    target.mBrandImageView4 = Utils.findRequiredViewAsType(source, R.id.brand_image_view_4, "field 'mBrandImageView4'", ImageView.class);
    target.mViewAllButton = Utils.findRequiredViewAsType(source, R.id.brands_section_view_all_btn, "field 'mViewAllButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBrandsModel.HomeBrandsHolder target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandImageView1 = null;
    target.mBrandImageView2 = null;
    target.mBrandImageView3 = null;
    target.mBrandImageView4 = null;
    target.mViewAllButton = null;
  }
}
