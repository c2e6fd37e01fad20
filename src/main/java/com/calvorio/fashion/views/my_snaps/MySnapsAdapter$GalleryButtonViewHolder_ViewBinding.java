/*
 * Extends the base button binding for the gallery holder. After the base constructor binds image
 * and title, it finds the image_btn_container view and routes its clicks to onGalleryClicked on
 * the holder. unbind removes that listener first, then delegates to the base unbind, which clears
 * the shared fields.
 */
package com.calvorio.fashion.views.my_snaps;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class MySnapsAdapter$GalleryButtonViewHolder_ViewBinding extends MySnapsAdapter$ButtonViewHolder_ViewBinding {
  private MySnapsAdapter.GalleryButtonViewHolder target;

  private View imageButtonContainer;

  @UiThread
  public MySnapsAdapter$GalleryButtonViewHolder_ViewBinding(final MySnapsAdapter.GalleryButtonViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_btn_container, "method 'onGalleryClicked'");
    imageButtonContainer = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the gallery
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGalleryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Checked before anything is detached, so a repeated unbind fails here without touching the
    // listener or the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imageButtonContainer.setOnClickListener(null);
    imageButtonContainer = null;

    super.unbind();
  }
}
