/*
 * Binds the background image, the category grid layout and the blur view of the category selection
 * screen to the fragment's fields, and nulls them again on unbind. Each lookup requires a view of
 * the expected type under its id, so a layout lacking one fails when binding.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

import eightbitlab.com.blurview.BlurView;

public class CategorySelectionFragment_ViewBinding implements Unbinder {
  private CategorySelectionFragment target;

  @UiThread
  public CategorySelectionFragment_ViewBinding(CategorySelectionFragment target, View source) {
    this.target = target;

    target.mBackgroundIV = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundIV'", ImageView.class);
    target.mCategoriesLayout = Utils.findRequiredViewAsType(source, R.id.categories_layout, "field 'mCategoriesLayout'", PercentRelativeLayout.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'mBlurView'", BlurView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySelectionFragment target = this.target;
    // Because target is cleared on the first unbind, any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundIV = null;
    target.mCategoriesLayout = null;
    target.mBlurView = null;
  }
}
