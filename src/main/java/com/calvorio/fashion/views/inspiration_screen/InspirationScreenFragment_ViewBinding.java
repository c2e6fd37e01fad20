/*
 * Binds InspirationScreenFragment's recycler view from an inflated layout and releases it again.
 * The constructor looks up R.id.inspiration_recycler_view under the given source view and assigns
 * it to the fragment. unbind nulls that field and may be called only once per binding.
 */
package com.calvorio.fashion.views.inspiration_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class InspirationScreenFragment_ViewBinding implements Unbinder {
  private InspirationScreenFragment target;

  @UiThread
  public InspirationScreenFragment_ViewBinding(InspirationScreenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.inspiration_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspirationScreenFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
