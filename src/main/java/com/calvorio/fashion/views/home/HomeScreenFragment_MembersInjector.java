/*
 * Sets the home fragment's tracker from a provider. It does this through the MembersInjector
 * interface and also through a static helper that takes the provider directly.
 */
package com.calvorio.fashion.views.home;

import com.calvorio.fashion.analytics.HomeTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenFragment_MembersInjector
    implements MembersInjector<HomeScreenFragment> {
  private final Provider<HomeTracking> trackingProvider;

  public HomeScreenFragment_MembersInjector(Provider<HomeTracking> trackingProvider) {
    // The assert runs only when JVM assertions are enabled.
    assert trackingProvider != null;
    this.trackingProvider = trackingProvider;
  }

  public static MembersInjector<HomeScreenFragment> create(Provider<HomeTracking> trackingProvider) {
    return new HomeScreenFragment_MembersInjector(trackingProvider);
  }

  @Override
  public void injectMembers(HomeScreenFragment instance) {
    // The interface method rejects a null fragment with a NullPointerException; the static
    // injectMTracker does no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackingProvider.get();
  }

  public static void injectMTracker(
      HomeScreenFragment instance, Provider<HomeTracking> trackingProvider) {
    instance.tracker = trackingProvider.get();
  }
}
