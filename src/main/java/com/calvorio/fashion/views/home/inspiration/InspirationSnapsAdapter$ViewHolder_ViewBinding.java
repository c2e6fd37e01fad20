/*
 * ButterKnife binding for the adapter's ViewHolder. It looks up the snap image and swatch image in
 * the item view and assigns them to the holder, and unbind nulls them. Only the two-argument
 * constructor exists, because the holder binds against its itemView.
 */
package com.calvorio.fashion.views.home.inspiration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class InspirationSnapsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InspirationSnapsAdapter.ViewHolder target;

  @UiThread
  public InspirationSnapsAdapter$ViewHolder_ViewBinding(InspirationSnapsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.snap_image, "field 'mImageView'", ImageView.class);
    target.mSwatchImageView = Utils.findRequiredViewAsType(source, R.id.swatch_image, "field 'mSwatchImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspirationSnapsAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mSwatchImageView = null;
  }
}
