/*
 * Connects a JoinUsSelectorActivity to its layout. It looks up the loading indicator and the three
 * sign-in buttons, stores the indicator in the activity's field and sends each button's clicks to
 * the matching activity method. The button views are kept so that unbind can detach their
 * listeners and drop every reference.
 */
package com.calvorio.fashion.views.user.access.new_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class JoinUsSelectorActivity_ViewBinding implements Unbinder {
  private JoinUsSelectorActivity target;

  private View signInEmailView;

  private View signInGoogleView;

  private View signInFacebookView;

  @UiThread
  public JoinUsSelectorActivity_ViewBinding(JoinUsSelectorActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinUsSelectorActivity_ViewBinding(final JoinUsSelectorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the quoted description names the field or
    // method that needed it.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.sign_in_email_btn, "method 'signInWithEmail'");
    signInEmailView = view;
    // ButterKnife's debouncing listener passes the click on to doClick, which calls into the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInWithEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_google_plus_btn, "method 'signInWithGoogle'");
    signInGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInWithGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_facebook_btn, "method 'signInWithFacebook'");
    signInFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInWithFacebook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinUsSelectorActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;

    signInEmailView.setOnClickListener(null);
    signInEmailView = null;
    signInGoogleView.setOnClickListener(null);
    signInGoogleView = null;
    signInFacebookView.setOnClickListener(null);
    signInFacebookView = null;
  }
}
