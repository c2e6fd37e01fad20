/*
 * Binds SignInSelectorActivity's views: it looks up the loading indicator and the three sign-in
 * buttons, and wires each button to the matching activity method through a debouncing click
 * listener. unbind releases all of these and can run only once.
 */
package com.calvorio.fashion.views.user.access.existing_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class SignInSelectorActivity_ViewBinding implements Unbinder {
  private SignInSelectorActivity target;

  private View emailButton;

  private View googleButton;

  private View facebookButton;

  @UiThread
  public SignInSelectorActivity_ViewBinding(SignInSelectorActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInSelectorActivity_ViewBinding(final SignInSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so every view here
    // must exist in the layout.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.sign_in_email_btn, "method 'signInWithEmail'");
    emailButton = view;
    // The debouncing listener ignores a rapid second click, in addition to any guard in the
    // activity method it calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_google_plus_btn, "method 'signInWithGoogle'");
    googleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_facebook_btn, "method 'signInWithFacebook'");
    facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithFacebook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInSelectorActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;

    emailButton.setOnClickListener(null);
    emailButton = null;
    googleButton.setOnClickListener(null);
    googleButton = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
  }
}
