/*
 * Dagger members injector that fills WearItWithFullBrowseFragment.trackerFactory from a provider.
 * Both injectMembers and the static helper call provider.get() each time they run. Whether the
 * fragments share one factory therefore depends on the provider's scoping.
 */
package com.calvorio.fashion.views.wear_it_with;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTrackerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WearItWithFullBrowseFragment_MembersInjector
    implements MembersInjector<WearItWithFullBrowseFragment> {
  private final Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider;

  public WearItWithFullBrowseFragment_MembersInjector(
      Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider) {
    // The assert only runs when assertions are enabled. Otherwise a null provider is stored and
    // fails on the first injection.
    assert trackerFactoryProvider != null;
    this.trackerFactoryProvider = trackerFactoryProvider;
  }

  public static MembersInjector<WearItWithFullBrowseFragment> create(
      Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider) {
    return new WearItWithFullBrowseFragment_MembersInjector(trackerFactoryProvider);
  }

  @Override
  public void injectMembers(WearItWithFullBrowseFragment instance) {
    // Guards injectMembers only. The static helper below dereferences instance without this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.trackerFactory = trackerFactoryProvider.get();
  }

  /**
   * Sets the field directly, asking the provider for a fresh value.
   */
  public static void injectMTrackerFactory(
      WearItWithFullBrowseFragment instance,
      Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider) {
    instance.trackerFactory = trackerFactoryProvider.get();
  }
}
