/*
 * Binds the toolbar, the title text and the recycler view of SeasonColoursPreviewFragment from the
 * view inflated in onCreateView. It throws if any of them is missing or of the wrong type. unbind
 * nulls those fields again, and it may run only once.
 */
package com.calvorio.fashion.views.season_colours;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class SeasonColoursPreviewFragment_ViewBinding implements Unbinder {
  private SeasonColoursPreviewFragment target;

  @UiThread
  public SeasonColoursPreviewFragment_ViewBinding(SeasonColoursPreviewFragment target, View source) {
    this.target = target;

    // The required lookups throw, naming the field, so a missing view fails here instead of
    // failing later on a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.season_colours_preview_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonColoursPreviewFragment target = this.target;
    // target is cleared just below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
  }
}
