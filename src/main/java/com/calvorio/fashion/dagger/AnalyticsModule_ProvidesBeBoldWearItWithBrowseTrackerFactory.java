/*
 * Exposes AnalyticsModule's "be_bold" Wear It With tracker provider as a Factory, so the component
 * can fetch that tracker on demand through get.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesBeBoldWearItWithBrowseTrackerFactory implements Factory<WearItWithBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesBeBoldWearItWithBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WearItWithBrowseTracker get() {  
    // Nothing is cached here: each get reruns the module method, building a new tracker, and a
    // null result throws with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideBeBoldWearItWithBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WearItWithBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesBeBoldWearItWithBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideBeBoldWearItWithBrowseTracker()}. */
  public static WearItWithBrowseTracker proxyProvidesBeBoldWearItWithBrowseTracker(AnalyticsModule instance) {
    // Skips the null check that get applies.
    return instance.provideBeBoldWearItWithBrowseTracker();
  }
}
