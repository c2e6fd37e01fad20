/*
 * Adapts AnalyticsModule.provideBrandBrowseTracker to the Factory interface so the component can
 * request a BrandBrowseTracker through get.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.BrandBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesBrandBrowseTrackerFactory implements Factory<BrandBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesBrandBrowseTrackerFactory(AnalyticsModule module) {  
    // This check runs only when the JVM has assertions enabled; otherwise a null module fails
    // later, inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public BrandBrowseTracker get() {  
    // Each call builds a fresh tracker, since no instance is held here.
    return Preconditions.checkNotNull(
        module.provideBrandBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrandBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesBrandBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideBrandBrowseTracker()}. */
  public static BrandBrowseTracker proxyProvidesBrandBrowseTracker(AnalyticsModule instance) {
    return instance.provideBrandBrowseTracker();
  }
}
