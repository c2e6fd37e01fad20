/*
 * Shows two toggle-button tabs and swaps a child fragment below them: index 0 shows
 * MySnapsFragment and index 1 shows InspirationScreenFragment. The active index is the only state.
 * It is restored from the saved bundle in onViewCreated and written back in onSaveInstanceState.
 * Clicks, restores and the first display all go through the same two show methods. The buttons
 * must be bound before showActiveTab runs, because both show methods set the buttons' checked
 * states.
 */
package com.calvorio.fashion.views.snap_tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvorio.fashion.R;
import com.calvorio.fashion.views.inspiration_screen.InspirationScreenFragment;
import com.calvorio.fashion.views.my_snaps.MySnapsFragment;
import com.calvorio.fashion.views.navigation.NavBarFragment;

public class SnapTabFragment extends NavBarFragment {

  /**
   * Bundle key that lets activeTabIndex survive recreation. It is read in onViewCreated and
   * written in onSaveInstanceState.
   */
  private static final String STATE_ACTIVE_TAB_INDEX = "state_active_tab_index";

  @BindView(R.id.inspiration_tab_btn) ToggleButton mInspirationTabBtn;
  @BindView(R.id.results_tab_btn) ToggleButton mResultsTabBtn;

  private Unbinder unbinder;

  /**
   * 0 selects the results tab and 1 the inspiration tab. The value, as the string "0" or "1", is
   * also the child fragment's tag.
   */
  private int activeTabIndex = 0;

  public static Fragment newInstance() {
    return new SnapTabFragment();
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_snap_tab, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding has to come before showActiveTab, which calls setChecked on both buttons.
    unbinder = ButterKnife.bind(this, view);
    setToolbarTitle(getScreenName());

    // On first creation there is no bundle, so the field keeps its default 0 and the results tab
    // opens first.
    if (savedInstanceState != null) {
      activeTabIndex = savedInstanceState.getInt(STATE_ACTIVE_TAB_INDEX);
    }

    showActiveTab();
  }

  private void showActiveTab() {
    // Any value other than 0 selects the inspiration tab.
    if (activeTabIndex == 0) {
      showResultsTab();
    } else {
      showInspirationTab();
    }
  }

  @Override
  public String getScreenName() {
    return getString(R.string.title_tab_snap);
  }

  private void showInspirationTab() {
    activeTabIndex = 1;
    // Both buttons are set explicitly. Tapping an already checked ToggleButton toggles it off
    // before the click handler runs, and this line turns it back on.
    mInspirationTabBtn.setChecked(true);
    mResultsTabBtn.setChecked(false);
    showTabFragment(InspirationScreenFragment.newInstance(), String.valueOf(activeTabIndex));
  }

  private void showResultsTab() {
    activeTabIndex = 0;
    mResultsTabBtn.setChecked(true);
    mInspirationTabBtn.setChecked(false);
    showTabFragment(MySnapsFragment.newInstance(), String.valueOf(activeTabIndex));
  }

  /** Shows the given fragment unless one with the same tag is already present. */
  private void showTabFragment(Fragment fragment, String tag) {
    // A tag match means this tab is already in the child manager, so nothing is committed. This
    // happens on a second tap of the same tab, or after recreation restored fragment "0".
    // Switching from "0" to "1" finds no match, and the replace removes the previous tab.
    if (getChildFragmentManager().findFragmentByTag(tag) == null) {
      getChildFragmentManager()
          .beginTransaction()
          .replace(R.id.snap_tab_content, fragment, tag)
          .commit();
    }
  }

  @OnClick(R.id.inspiration_tab_btn)
  void inspirationTabClicked() {
    showInspirationTab();
  }

  @OnClick(R.id.results_tab_btn)
  void mensButtonClicked() {
    showResultsTab();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving the index makes the same tab reappear after recreation.
    outState.putInt(STATE_ACTIVE_TAB_INDEX, activeTabIndex);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }
}
