/*
 * Fills SeasonColoursPreviewFragment's tracker field from a Dagger Provider when the analytics
 * component injects the fragment in onCreate. Every injection calls get() again, so whether
 * fragments share one tracker depends on the provider.
 */
package com.calvorio.fashion.views.season_colours;

import com.calvorio.fashion.analytics.SeasonColoursPreviewTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeasonColoursPreviewFragment_MembersInjector implements MembersInjector<SeasonColoursPreviewFragment> {
  private final Provider<SeasonColoursPreviewTracker> trackerProvider;

  public SeasonColoursPreviewFragment_MembersInjector(Provider<SeasonColoursPreviewTracker> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SeasonColoursPreviewFragment> create(Provider<SeasonColoursPreviewTracker> trackerProvider) {  
      return new SeasonColoursPreviewFragment_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(SeasonColoursPreviewFragment instance) {  
    if (instance == null) {
      // A null target is rejected before the provider is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check on instance.
   */
  public static void injectMTracker(SeasonColoursPreviewFragment instance, Provider<SeasonColoursPreviewTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
