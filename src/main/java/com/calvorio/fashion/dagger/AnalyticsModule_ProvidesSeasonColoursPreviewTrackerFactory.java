/*
 * Exposes AnalyticsModule.provideSeasonColoursPreviewTracker as a Factory so the component can
 * request a SeasonColoursPreviewTracker through get.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.SeasonColoursPreviewTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesSeasonColoursPreviewTrackerFactory implements Factory<SeasonColoursPreviewTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesSeasonColoursPreviewTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SeasonColoursPreviewTracker get() {  
    // Calls the module every time, so each get yields a separate tracker, and a null from the
    // module throws rather than being handed on.
    return Preconditions.checkNotNull(
        module.provideSeasonColoursPreviewTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeasonColoursPreviewTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesSeasonColoursPreviewTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideSeasonColoursPreviewTracker()}. */
  public static SeasonColoursPreviewTracker proxyProvidesSeasonColoursPreviewTracker(AnalyticsModule instance) {
    // Returns the module's result unchecked, since it bypasses get.
    return instance.provideSeasonColoursPreviewTracker();
  }
}
