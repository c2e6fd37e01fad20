/*
 * Supplies the brand browse list's tracker field from a provider. injectMembers rejects a null
 * list, while the static injectMTracker sets the field without that check. Each injection calls
 * the provider's get, so whether lists share one tracker depends on the provider's scope.
 */
package com.calvorio.fashion.views.brands.brand_browse_screen;

import com.calvorio.fashion.analytics.BrandBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandBrowseListView_MembersInjector implements MembersInjector<BrandBrowseListView> {
  private final Provider<BrandBrowseTracker> trackerProvider;

  public BrandBrowseListView_MembersInjector(Provider<BrandBrowseTracker> trackerProvider) {  
    // Only checked when assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<BrandBrowseListView> create(Provider<BrandBrowseTracker> trackerProvider) {  
    return new BrandBrowseListView_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(BrandBrowseListView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  public static void injectMTracker(BrandBrowseListView instance, Provider<BrandBrowseTracker> trackerProvider) {  
    instance.tracker = trackerProvider.get();
  }
}
