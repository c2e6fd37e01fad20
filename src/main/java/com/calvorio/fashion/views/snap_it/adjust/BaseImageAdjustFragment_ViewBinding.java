/*
 * Binds the views of an image-adjust fragment's layout to its fields and clears them again. The
 * constructor looks up each view by id in the given root and assigns it to the matching field of
 * the target. Each lookup requires the view to exist, so a layout missing one of these ids fails
 * at bind time. unbind should follow once, after which the fragment holds no view references.
 */
package com.calvorio.fashion.views.snap_it.adjust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class BaseImageAdjustFragment_ViewBinding implements Unbinder {
  private BaseImageAdjustFragment target;

  @UiThread
  public BaseImageAdjustFragment_ViewBinding(BaseImageAdjustFragment target, View source) {
    this.target = target;

    target.mAdjustableImageView = Utils.findRequiredViewAsType(source, R.id.adjustable_image_view, "field 'mAdjustableImageView'", AdjustableImageView.class);
    target.mImageTouchViewContainer = Utils.findRequiredView(source, R.id.adjustable_image_container, "field 'mImageTouchViewContainer'");
    target.mOverlayContainer = Utils.findRequiredViewAsType(source, R.id.overlay_container, "field 'mOverlayContainer'", ViewGroup.class);
    target.mSavingIndicator = Utils.findRequiredView(source, R.id.saving_progress_indicator, "field 'mSavingIndicator'");
    target.mConfirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseImageAdjustFragment target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdjustableImageView = null;
    target.mImageTouchViewContainer = null;
    target.mOverlayContainer = null;
    target.mSavingIndicator = null;
    target.mConfirmBtn = null;
  }
}
