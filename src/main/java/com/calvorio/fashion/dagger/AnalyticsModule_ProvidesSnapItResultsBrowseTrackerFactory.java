/*
 * Gives the component a Factory for SnapItResultsBrowseTracker, forwarding each get to
 * AnalyticsModule and rejecting null results.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.SnapItResultsBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesSnapItResultsBrowseTrackerFactory implements Factory<SnapItResultsBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesSnapItResultsBrowseTrackerFactory(AnalyticsModule module) {  
    // Checked only under enabled assertions; otherwise a null module throws on the first get
    // instead of here.
    assert module != null;
    this.module = module;
  }

  @Override
  public SnapItResultsBrowseTracker get() {  
    // No instance is kept, so repeated calls return distinct trackers.
    return Preconditions.checkNotNull(
        module.provideSnapItResultsBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SnapItResultsBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesSnapItResultsBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideSnapItResultsBrowseTracker()}. */
  public static SnapItResultsBrowseTracker proxyProvidesSnapItResultsBrowseTracker(AnalyticsModule instance) {
    // Takes the module as an argument and skips the null check.
    return instance.provideSnapItResultsBrowseTracker();
  }
}
