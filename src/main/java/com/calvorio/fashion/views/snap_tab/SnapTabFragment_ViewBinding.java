/*
 * Connects SnapTabFragment's two ToggleButton fields and click handlers to views in the inflated
 * layout, and undoes that connection on unbind. For each button, the constructor looks up the
 * required view and casts it to ToggleButton. It then stores the button on the target and installs
 * a click listener that forwards to the fragment's handler. unbind clears the target reference,
 * the fragment fields and the listeners, and may run only once.
 */
package com.calvorio.fashion.views.snap_tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvorio.fashion.R;

public class SnapTabFragment_ViewBinding implements Unbinder {
  private SnapTabFragment target;

  /**
   * Views are kept so that unbind can remove the listeners installed here.
   */
  private View inspirationTabBtnView;
  private View resultsTabBtnView;

  @UiThread
  public SnapTabFragment_ViewBinding(final SnapTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using this description in its error, when the id is absent. The text
    // names both the field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.inspiration_tab_btn, "field 'mInspirationTabBtn' and method 'inspirationTabClicked'");
    target.mInspirationTabBtn = Utils.castView(view, R.id.inspiration_tab_btn, "field 'mInspirationTabBtn'", ToggleButton.class);
    inspirationTabBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a double
    // tap calls inspirationTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.inspirationTabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.results_tab_btn, "field 'mResultsTabBtn' and method 'mensButtonClicked'");
    target.mResultsTabBtn = Utils.castView(view, R.id.results_tab_btn, "field 'mResultsTabBtn'", ToggleButton.class);
    resultsTabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.mensButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapTabFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInspirationTabBtn = null;
    target.mResultsTabBtn = null;

    inspirationTabBtnView.setOnClickListener(null);
    inspirationTabBtnView = null;
    resultsTabBtnView.setOnClickListener(null);
    resultsTabBtnView = null;
  }
}
