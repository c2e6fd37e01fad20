/*
 * Fills ColourBrowseListView's tracker field from a Dagger Provider when the analytics component
 * injects it. Each injection calls get() again, so whether instances are shared depends on the
 * provider backing it.
 */
package com.calvorio.fashion.views.season_colours;

import com.calvorio.fashion.analytics.ColourBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColourBrowseListView_MembersInjector implements MembersInjector<ColourBrowseListView> {
  private final Provider<ColourBrowseTracker> trackerProvider;

  public ColourBrowseListView_MembersInjector(Provider<ColourBrowseTracker> trackerProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ColourBrowseListView> create(Provider<ColourBrowseTracker> trackerProvider) {  
      return new ColourBrowseListView_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(ColourBrowseListView instance) {  
    if (instance == null) {
      // A null target fails fast, before get() is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check on instance.
   */
  public static void injectMTracker(ColourBrowseListView instance, Provider<ColourBrowseTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
