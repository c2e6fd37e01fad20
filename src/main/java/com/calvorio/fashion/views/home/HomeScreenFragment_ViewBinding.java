/*
 * Binds the home fragment's views by id and wires the two gender buttons to its click handlers;
 * unbind undoes all of this. The constructor fills the fragment's fields one by one. unbind nulls
 * those fields and removes the listeners, and the button views are kept only so unbind can do
 * that.
 */
package com.calvorio.fashion.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.calvorio.fashion.R;

public class HomeScreenFragment_ViewBinding implements Unbinder {
  private HomeScreenFragment target;

  private View womenButtonView;

  private View menButtonView;

  @UiThread
  public HomeScreenFragment_ViewBinding(final HomeScreenFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // without these views fails at bind time.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
    view = Utils.findRequiredView(source, R.id.women_btn, "field 'mWomenButton' and method 'womensButtonClicked'");
    target.mWomenButton = Utils.castView(view, R.id.women_btn, "field 'mWomenButton'", ToggleButton.class);
    womenButtonView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // runs womensButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.womensButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.men_btn, "field 'mMenButton' and method 'mensButtonClicked'");
    target.mMenButton = Utils.castView(view, R.id.men_btn, "field 'mMenButton'", ToggleButton.class);
    menButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.mensButtonClicked();
      }
    });
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.home_view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mWomenButton = null;
    target.mMenButton = null;
    target.mViewAnimator = null;
    target.mHomeRecyclerView = null;

    // Clearing the listeners on the kept button views stops them calling into the fragment after
    // unbinding.
    womenButtonView.setOnClickListener(null);
    womenButtonView = null;
    menButtonView.setOnClickListener(null);
    menButtonView = null;
  }
}
