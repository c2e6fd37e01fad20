/*
 * Builds the WearItWithBrowseTrackerFactory by passing the AnalyticsModule its four tracker
 * providers, each wrapped as a Lazy, so no tracker is created until the factory asks for one. The
 * component calls create once, and each get() then forwards the wrapped providers to
 * provideWearItWithBrowseTrackerFactory and rejects a null result.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTracker;
import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTrackerFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesWearItWithBrowseTrackerFactoryFactory implements Factory<WearItWithBrowseTrackerFactory> {
  private final AnalyticsModule module;

  /**
   * All four providers share one type, so only their position tells them apart; get() passes them
   * in the module method's parameter order, and swapping two would compile but hand the factory
   * the wrong tracker.
   */
  private final Provider<WearItWithBrowseTracker> beBoldTrackerProvider;

  private final Provider<WearItWithBrowseTracker> clashItTrackerProvider;

  private final Provider<WearItWithBrowseTracker> matchItTrackerProvider;

  private final Provider<WearItWithBrowseTracker> mixItUpTrackerProvider;

  public AnalyticsModule_ProvidesWearItWithBrowseTrackerFactoryFactory(AnalyticsModule module,
      Provider<WearItWithBrowseTracker> beBoldTrackerProvider,
      Provider<WearItWithBrowseTracker> clashItTrackerProvider,
      Provider<WearItWithBrowseTracker> matchItTrackerProvider,
      Provider<WearItWithBrowseTracker> mixItUpTrackerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // here unchecked.
    assert module != null;
    this.module = module;
    assert beBoldTrackerProvider != null;
    this.beBoldTrackerProvider = beBoldTrackerProvider;
    assert clashItTrackerProvider != null;
    this.clashItTrackerProvider = clashItTrackerProvider;
    assert matchItTrackerProvider != null;
    this.matchItTrackerProvider = matchItTrackerProvider;
    assert mixItUpTrackerProvider != null;
    this.mixItUpTrackerProvider = mixItUpTrackerProvider;
  }

  @Override
  public WearItWithBrowseTrackerFactory get() {
    // Each call wraps the providers in new Lazy objects, so a Lazy caches its tracker only for the
    // factory built from it. A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideWearItWithBrowseTrackerFactory(DoubleCheck.lazy(beBoldTrackerProvider), DoubleCheck.lazy(clashItTrackerProvider), DoubleCheck.lazy(matchItTrackerProvider), DoubleCheck.lazy(mixItUpTrackerProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WearItWithBrowseTrackerFactory> create(AnalyticsModule module,
      Provider<WearItWithBrowseTracker> beBoldTrackerProvider,
      Provider<WearItWithBrowseTracker> clashItTrackerProvider,
      Provider<WearItWithBrowseTracker> matchItTrackerProvider,
      Provider<WearItWithBrowseTracker> mixItUpTrackerProvider) {
    return new AnalyticsModule_ProvidesWearItWithBrowseTrackerFactoryFactory(module, beBoldTrackerProvider, clashItTrackerProvider, matchItTrackerProvider, mixItUpTrackerProvider);
  }

  /**
   * Calls the module directly, without the null check that get() applies.
   */
  public static WearItWithBrowseTrackerFactory proxyProvidesWearItWithBrowseTrackerFactory(AnalyticsModule instance, Lazy<WearItWithBrowseTracker> beBoldTracker, Lazy<WearItWithBrowseTracker> clashItTracker, Lazy<WearItWithBrowseTracker> matchItTracker, Lazy<WearItWithBrowseTracker> mixItUpTracker) {
    return instance.provideWearItWithBrowseTrackerFactory(beBoldTracker, clashItTracker, matchItTracker, mixItUpTracker);
  }
}
