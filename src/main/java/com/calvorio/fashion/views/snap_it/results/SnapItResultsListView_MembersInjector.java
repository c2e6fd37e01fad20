/*
 * Fills the tracker field of SnapItResultsListView from a provider; injectMembers rejects a null
 * target, while the static injectMTracker writes the field directly without that check.
 */
package com.calvorio.fashion.views.snap_it.results;

import com.calvorio.fashion.analytics.SnapItResultsBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapItResultsListView_MembersInjector implements MembersInjector<SnapItResultsListView> {
  private final Provider<SnapItResultsBrowseTracker> trackerProvider;

  public SnapItResultsListView_MembersInjector(Provider<SnapItResultsBrowseTracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SnapItResultsListView> create(
      Provider<SnapItResultsBrowseTracker> trackerProvider) {
    return new SnapItResultsListView_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(SnapItResultsListView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's get() is called again on every injection, so whether instances are shared
    // depends on the provider's scope.
    instance.tracker = trackerProvider.get();
  }

  public static void injectMTracker(
      SnapItResultsListView instance, Provider<SnapItResultsBrowseTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
