/*
 * Wires WishListFragment's views and click handlers. It looks up the animator, recycler view,
 * error text and toolbar into the fragment's fields, and attaches debounced click listeners to the
 * error text and the sign-in, join-us and browse buttons that call the fragment's handlers. It
 * keeps its own references to the clicked views so that unbind can detach their listeners and drop
 * every reference. A missing view or a view of the wrong type makes the constructor throw.
 */
package com.calvorio.fashion.views.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class WishListFragment_ViewBinding implements Unbinder {
  private WishListFragment target;

  private View errorView;

  private View signInButton;

  private View joinUsButton;

  private View browseButton;

  @UiThread
  public WishListFragment_ViewBinding(final WishListFragment target, View source) {
    this.target = target;

    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mSaleProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.wishlist_sale_products_recycler_view, "field 'mSaleProductsRecyclerView'", RecyclerView.class);
    View view;
    // The error text is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.no_network_error_text_view, "field 'mErrorTextView' and method 'onErrorClicked'");
    target.mErrorTextView = Utils.castView(view, R.id.no_network_error_text_view, "field 'mErrorTextView'", TextView.class);
    errorView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession, so
    // a rapid double tap runs the retry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The sign-in, join-us and browse buttons have no fields; the views are held here only so that
    // their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "method 'onSignInClicked'");
    signInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_us_btn, "method 'onJoinUsClicked'");
    joinUsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_btn, "method 'onBrowseButtonClicked'");
    browseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListFragment target = this.target;
    // Unbind is one-shot: once target has been cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
    target.mSaleProductsRecyclerView = null;
    target.mErrorTextView = null;
    target.mToolbar = null;

    // Listeners are removed so these views can no longer call into the fragment after unbind.
    errorView.setOnClickListener(null);
    errorView = null;
    signInButton.setOnClickListener(null);
    signInButton = null;
    joinUsButton.setOnClickListener(null);
    joinUsButton = null;
    browseButton.setOnClickListener(null);
    browseButton = null;
  }
}
