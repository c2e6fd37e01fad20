/*
 * Forwards Factory requests for a ColourBrowseTracker to AnalyticsModule, rejecting a null result.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.ColourBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesColourBrowseTrackerFactory implements Factory<ColourBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesColourBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    // The module is fixed at construction and every get uses it; the preceding assert catches null
    // only with assertions on.
    this.module = module;
  }

  @Override
  public ColourBrowseTracker get() {  
    // Every call constructs another tracker, because nothing here remembers the first one.
    return Preconditions.checkNotNull(
        module.provideColourBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ColourBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesColourBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideColourBrowseTracker()}. */
  public static ColourBrowseTracker proxyProvidesColourBrowseTracker(AnalyticsModule instance) {
    return instance.provideColourBrowseTracker();
  }
}
