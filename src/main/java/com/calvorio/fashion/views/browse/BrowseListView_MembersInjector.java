/*
 * Fills BrowseListView's browseTracker field from a Provider, either through injectMembers or
 * through the static helper. The field is package-private, and this class shares its package, so
 * it can write the field directly.
 */
package com.calvorio.fashion.views.browse;

import com.calvorio.fashion.analytics.BrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowseListView_MembersInjector implements MembersInjector<BrowseListView> {
  private final Provider<BrowseTracker> browseTrackerProvider;

  public BrowseListView_MembersInjector(Provider<BrowseTracker> browseTrackerProvider) {  
    assert browseTrackerProvider != null;
    this.browseTrackerProvider = browseTrackerProvider;
  }

  public static MembersInjector<BrowseListView> create(Provider<BrowseTracker> browseTrackerProvider) {  
      return new BrowseListView_MembersInjector(browseTrackerProvider);
  }

  @Override
  public void injectMembers(BrowseListView instance) {  
    // A null target is rejected with an explicit message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.browseTracker = browseTrackerProvider.get();
  }

  public static void injectMBrowseTracker(BrowseListView instance, Provider<BrowseTracker> browseTrackerProvider) {  
    // Each call asks the provider again, so whether instances share one BrowseTracker depends on
    // how the provider is bound.
    instance.browseTracker = browseTrackerProvider.get();
  }
}
