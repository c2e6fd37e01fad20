/*
 * Wraps the module's "mix_it_up" provider as a Factory, giving the component a way to request that
 * tracker by calling get.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesMixItUpWearItWithBrowseTrackerFactory implements Factory<WearItWithBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesMixItUpWearItWithBrowseTrackerFactory(AnalyticsModule module) {  
    // Only enforced when assertions are enabled, so a null module may otherwise reach get and fail
    // there.
    assert module != null;
    this.module = module;
  }

  @Override
  public WearItWithBrowseTracker get() {  
    // A new tracker comes back on each call; a null one becomes an exception with this message.
    return Preconditions.checkNotNull(
        module.provideMixItUpWearItWithBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WearItWithBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesMixItUpWearItWithBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideMixItUpWearItWithBrowseTracker()}. */
  public static WearItWithBrowseTracker proxyProvidesMixItUpWearItWithBrowseTracker(AnalyticsModule instance) {
    return instance.provideMixItUpWearItWithBrowseTracker();
  }
}
