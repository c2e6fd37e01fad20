/*
 * Connects BrandSwipeActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view in the source view and fails if a view is missing or has the wrong
 * type. It then attaches debouncing click listeners that call onNoClicked, onYesClicked and
 * onSkipClicked. It keeps the button views so unbind can remove those listeners and clear the
 * activity's fields, which can be done only once.
 */
package com.calvorio.fashion.views.brands.swipe_to_favourite_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.calvorio.fashion.R;

public class BrandSwipeActivity_ViewBinding implements Unbinder {
  private BrandSwipeActivity target;

  private View leftButtonView;

  private View rightButtonView;

  private View skipButtonView;

  @UiThread
  public BrandSwipeActivity_ViewBinding(BrandSwipeActivity target) {
    // When only the activity is given, views are found from its window's decor view, so
    // setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandSwipeActivity_ViewBinding(final BrandSwipeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error that is raised when the view is absent or of
    // another type.
    target.mFlingAdapterView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'mFlingAdapterView'", SwipeFlingAdapterView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.do_you_like_msg, "field 'mMessageTextView'", TextView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onNoClicked'");
    leftButtonView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // finished dispatching, so a quick double tap does not start two swipes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onYesClicked'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onSkipClicked'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandSwipeActivity target = this.target;
    // Setting target to null first means a second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlingAdapterView = null;
    target.mMessageTextView = null;
    target.mLoadingView = null;

    // Listeners are removed because each one holds a reference to the activity.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
