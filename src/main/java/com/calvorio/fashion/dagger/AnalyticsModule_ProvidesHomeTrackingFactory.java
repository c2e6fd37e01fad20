/*
 * Turns AnalyticsModule.provideHomeTracking into a Factory the component can call to obtain a
 * HomeTracking instance.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.HomeTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesHomeTrackingFactory implements Factory<HomeTracking> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesHomeTrackingFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeTracking get() {  
    // Each get builds a new HomeTracking and throws with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideHomeTracking(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeTracking> create(AnalyticsModule module) {  
    // Same as the constructor, but typed as Factory for callers that need only the interface.
    return new AnalyticsModule_ProvidesHomeTrackingFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideHomeTracking()}. */
  public static HomeTracking proxyProvidesHomeTracking(AnalyticsModule instance) {
    return instance.provideHomeTracking();
  }
}
