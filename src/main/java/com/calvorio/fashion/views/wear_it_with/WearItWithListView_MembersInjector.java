/*
 * Dagger members injector for WearItWithListView. It assigns trackerFactory from a provider,
 * calling provider.get() on every injection. The fragment calls it from onCreate through the
 * analytics component.
 */
package com.calvorio.fashion.views.wear_it_with;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTrackerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WearItWithListView_MembersInjector
    implements MembersInjector<WearItWithListView> {
  private final Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider;

  public WearItWithListView_MembersInjector(
      Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider) {
    // Only checked with assertions enabled. A null provider would otherwise fail later inside
    // injectMembers.
    assert trackerFactoryProvider != null;
    this.trackerFactoryProvider = trackerFactoryProvider;
  }

  public static MembersInjector<WearItWithListView> create(
      Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider) {
    return new WearItWithListView_MembersInjector(trackerFactoryProvider);
  }

  @Override
  public void injectMembers(WearItWithListView instance) {
    // The static helper below skips this check on instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.trackerFactory = trackerFactoryProvider.get();
  }

  /**
   * Assigns the field directly with a fresh provider value.
   */
  public static void injectMTrackerFactory(
      WearItWithListView instance,
      Provider<WearItWithBrowseTrackerFactory> trackerFactoryProvider) {
    instance.trackerFactory = trackerFactoryProvider.get();
  }
}
