/*
 * Gives the component a Factory for the "clash_it" Wear It With tracker by forwarding get to the
 * matching module method.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesClashItWearItWithBrowseTrackerFactory implements Factory<WearItWithBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesClashItWearItWithBrowseTrackerFactory(AnalyticsModule module) {  
    // Effective only with assertions enabled; without them a null module is stored and fails on
    // the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public WearItWithBrowseTracker get() {  
    // Returns a newly built tracker on each call, with a null result converted into a thrown
    // exception.
    return Preconditions.checkNotNull(
        module.provideClashItWearItWithBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WearItWithBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesClashItWearItWithBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideClashItWearItWithBrowseTracker()}. */
  public static WearItWithBrowseTracker proxyProvidesClashItWearItWithBrowseTracker(AnalyticsModule instance) {
    return instance.provideClashItWearItWithBrowseTracker();
  }
}
