/*
 * Sets and clears the view field of HomeBannerViewHolder for ButterKnife. The constructor finds
 * the required image_view child of source as an ImageView and stores it in mImageView; unbind
 * drops that reference and the target.
 */
package com.calvorio.fashion.views.home.epoxy_models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class HomeBannerViewHolder_ViewBinding implements Unbinder {
  private HomeBannerViewHolder target;

  @UiThread
  public HomeBannerViewHolder_ViewBinding(HomeBannerViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing or has the wrong
    // type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
