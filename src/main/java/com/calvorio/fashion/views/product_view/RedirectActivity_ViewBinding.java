/*
 * Wires RedirectActivity's loading view and message text to its fields, and routes taps on the
 * root layout to onScreenClicked, using Butter Knife's lookup helpers. The one-argument
 * constructor searches the activity window's decor view. unbind clears the fields and the click
 * listener, and it may run only once per binding.
 */
package com.calvorio.fashion.views.product_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.ui.LoadingView;

public class RedirectActivity_ViewBinding implements Unbinder {
  private RedirectActivity target;

  /**
   * Kept so that unbind can remove the click listener installed in the constructor.
   */
  private View parentLayoutView;

  @UiThread
  public RedirectActivity_ViewBinding(RedirectActivity target) {
    // The decor view is the search root, so the content view must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedirectActivity_ViewBinding(final RedirectActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mRedirectMessage = Utils.findRequiredViewAsType(source, R.id.redirect_message, "field 'mRedirectMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redirect_root, "method 'onScreenClicked'");
    parentLayoutView = view;
    // The debouncing listener keeps a burst of taps from calling onScreenClicked several times
    // over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScreenClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedirectActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mRedirectMessage = null;

    parentLayoutView.setOnClickListener(null);
    parentLayoutView = null;
  }
}
