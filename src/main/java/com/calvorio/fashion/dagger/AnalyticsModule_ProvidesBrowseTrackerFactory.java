/*
 * Bridges AnalyticsModule.provideBrowseTracker to Factory, the shape the component uses to request
 * a BrowseTracker.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.BrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesBrowseTrackerFactory implements Factory<BrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public BrowseTracker get() {  
    // Builds a new BrowseTracker per call and throws, instead of returning null, if the module
    // ever yields null.
    return Preconditions.checkNotNull(
        module.provideBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrowseTracker> create(AnalyticsModule module) {  
    // Equivalent to the constructor; create only returns the result typed as the interface.
    return new AnalyticsModule_ProvidesBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideBrowseTracker()}. */
  public static BrowseTracker proxyProvidesBrowseTracker(AnalyticsModule instance) {
    return instance.provideBrowseTracker();
  }
}
