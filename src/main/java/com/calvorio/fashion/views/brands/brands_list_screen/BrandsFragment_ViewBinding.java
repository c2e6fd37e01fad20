/*
 * Wires BrandsFragment's view fields and error-view tap: the constructor finds the view animator
 * and recycler view, assigns them to the fragment, and puts a click listener on the error view
 * that calls onErrorClicked. unbind clears both fields, removes that listener and drops the error
 * view, and may run only once.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class BrandsFragment_ViewBinding implements Unbinder {
  private BrandsFragment target;

  private View errorView;

  @UiThread
  public BrandsFragment_ViewBinding(final BrandsFragment target, View source) {
    this.target = target;

    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.brands_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The error view is held here rather than on the fragment, so unbind can remove its listener.
    errorView = Utils.findRequiredView(source, R.id.error_view, "method 'onErrorClicked'");
    // DebouncingOnClickListener drops repeat taps in quick succession, so rapid taps on the error
    // view give a single refresh.
    errorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onErrorClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandsFragment target = this.target;
    // A second unbind call throws here because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
    target.mRecyclerView = null;

    errorView.setOnClickListener(null);
    errorView = null;
  }
}
