/*
 * Sets the fragment's tracker field from a provider, asking the provider again on each injection.
 * injectMembers rejects a null fragment with a NullPointerException. The analytics component's
 * inject call in onCreate uses this.
 */
package com.calvorio.fashion.views.snap_it;

import com.calvorio.fashion.analytics.SnapItResultsBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapItResultsFragment_MembersInjector implements MembersInjector<SnapItResultsFragment> {
  private final Provider<SnapItResultsBrowseTracker> mTrackerProvider;

  public SnapItResultsFragment_MembersInjector(Provider<SnapItResultsBrowseTracker> mTrackerProvider) {
    assert mTrackerProvider != null;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public void injectMembers(SnapItResultsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = mTrackerProvider.get();
  }

  public static MembersInjector<SnapItResultsFragment> create(Provider<SnapItResultsBrowseTracker> mTrackerProvider) {
    return new SnapItResultsFragment_MembersInjector(mTrackerProvider);
  }

  /**
   * Does the same assignment without the null check on the fragment.
   */
  public static void injectMTracker(SnapItResultsFragment instance, Provider<SnapItResultsBrowseTracker> mTrackerProvider) {
    instance.tracker = mTrackerProvider.get();
  }
}
