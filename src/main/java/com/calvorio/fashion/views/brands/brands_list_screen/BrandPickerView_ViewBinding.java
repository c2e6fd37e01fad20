/*
 * Wires BrandPickerView to its layout: the constructor finds each required child by ID, stores it
 * in the view's fields, and attaches debounced click listeners to the yes and no buttons that call
 * the view's handler methods. unbind reverses all of this and can run only once. The fields it
 * fills and the handlers it calls must keep the names and visibility the binding code uses, since
 * they are accessed directly.
 */
package com.calvorio.fashion.views.brands.brands_list_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class BrandPickerView_ViewBinding implements Unbinder {
  private BrandPickerView target;

  /**
   * The button views are kept separately so unbind can remove their click listeners after the
   * target's fields are cleared.
   */
  private View yesButtonView;

  private View noButtonView;

  @UiThread
  public BrandPickerView_ViewBinding(BrandPickerView target) {
    // Using the target as the source means every ID is looked up inside the view itself.
    this(target, target);
  }

  @UiThread
  public BrandPickerView_ViewBinding(final BrandPickerView target, View source) {
    this.target = target;

    // A required lookup throws if the ID is missing or the view has another type; the quoted text
    // names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.brandImageView = Utils.findRequiredViewAsType(source, R.id.brand_image, "field 'brandImageView'", ImageView.class);
    target.brandTitleView = Utils.findRequiredViewAsType(source, R.id.brand_title, "field 'brandTitleView'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.yes_button, "field 'yesButton' and method 'onYesButtonClicked'");
    target.yesButton = Utils.castView(view, R.id.yes_button, "field 'yesButton'", Button.class);
    yesButtonView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_button, "field 'noButton' and method 'onNoButtonClicked'");
    target.noButton = Utils.castView(view, R.id.no_button, "field 'noButton'", Button.class);
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoButtonClicked();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandPickerView target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.brandImageView = null;
    target.brandTitleView = null;
    target.yesButton = null;
    target.noButton = null;
    target.loadingView = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the buttons no
    // longer keep the view reachable.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
