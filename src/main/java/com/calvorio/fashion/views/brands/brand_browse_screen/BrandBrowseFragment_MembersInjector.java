/*
 * Supplies the brand browse fragment's tracker field from a provider. injectMembers rejects a null
 * fragment, while the static injectMTracker sets the field without that check. Each injection
 * calls the provider's get, so whether fragments share one tracker depends on the provider's
 * scope.
 */
package com.calvorio.fashion.views.brands.brand_browse_screen;

import com.calvorio.fashion.analytics.BrandBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandBrowseFragment_MembersInjector implements MembersInjector<BrandBrowseFragment> {
  private final Provider<BrandBrowseTracker> trackerProvider;

  public BrandBrowseFragment_MembersInjector(Provider<BrandBrowseTracker> trackerProvider) {  
    // Only checked when assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<BrandBrowseFragment> create(Provider<BrandBrowseTracker> trackerProvider) {  
    return new BrandBrowseFragment_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(BrandBrowseFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
  }

  public static void injectMTracker(BrandBrowseFragment instance, Provider<BrandBrowseTracker> trackerProvider) {  
    instance.tracker = trackerProvider.get();
  }
}
