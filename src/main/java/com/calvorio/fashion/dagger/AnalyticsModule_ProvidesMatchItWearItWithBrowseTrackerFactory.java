/*
 * Supplies the "match_it" Wear It With tracker through the Factory interface by delegating get to
 * the module's matching provider.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesMatchItWearItWithBrowseTrackerFactory implements Factory<WearItWithBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesMatchItWearItWithBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WearItWithBrowseTracker get() {  
    // The module runs again on every get, so no tracker is shared between calls; a null from it
    // throws instead of propagating.
    return Preconditions.checkNotNull(
        module.provideMatchItWearItWithBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WearItWithBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesMatchItWearItWithBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideMatchItWearItWithBrowseTracker()}. */
  public static WearItWithBrowseTracker proxyProvidesMatchItWearItWithBrowseTracker(AnalyticsModule instance) {
    // Static access to the same module method, without get's null check.
    return instance.provideMatchItWearItWithBrowseTracker();
  }
}
