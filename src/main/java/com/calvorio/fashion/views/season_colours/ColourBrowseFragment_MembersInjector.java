/*
 * Fills ColourBrowseFragment's tracker field from a Dagger Provider, and this is how the analytics
 * component's inject call sets it. Every injection takes a new get() from the provider, so whether
 * fragments share one tracker depends on the provider.
 */
package com.calvorio.fashion.views.season_colours;

import com.calvorio.fashion.analytics.ColourBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourBrowseFragment_MembersInjector implements MembersInjector<ColourBrowseFragment> {
  private final Provider<ColourBrowseTracker> trackerProvider;

  public ColourBrowseFragment_MembersInjector(Provider<ColourBrowseTracker> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ColourBrowseFragment> create(Provider<ColourBrowseTracker> trackerProvider) {  
      return new ColourBrowseFragment_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(ColourBrowseFragment instance) {  
    if (instance == null) {
      // A null target is rejected at once, before the provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check on instance.
   */
  public static void injectMTracker(ColourBrowseFragment instance, Provider<ColourBrowseTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
