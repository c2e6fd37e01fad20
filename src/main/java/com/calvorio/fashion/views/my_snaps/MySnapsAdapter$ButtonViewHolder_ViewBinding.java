/*
 * Binds the image and title views of a MySnapsAdapter button holder and later clears them. The
 * constructor looks up both views inside the given source view and assigns them to the holder's
 * fields. unbind nulls those fields and the stored target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.calvorio.fashion.views.my_snaps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class MySnapsAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private MySnapsAdapter.ButtonViewHolder target;

  @UiThread
  public MySnapsAdapter$ButtonViewHolder_ViewBinding(MySnapsAdapter.ButtonViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view has another
    // class; the quoted text names the field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySnapsAdapter.ButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
