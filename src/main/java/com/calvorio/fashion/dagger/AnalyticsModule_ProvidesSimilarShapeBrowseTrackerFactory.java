/*
 * Adapts the module's SimilarShapeBrowseTracker provider to Factory, the interface the component
 * uses to obtain instances.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.SimilarShapeBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesSimilarShapeBrowseTrackerFactory implements Factory<SimilarShapeBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesSimilarShapeBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SimilarShapeBrowseTracker get() {  
    // Each get triggers a new module call and thus a new tracker; the null check throws with this
    // message instead of returning null.
    return Preconditions.checkNotNull(
        module.provideSimilarShapeBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimilarShapeBrowseTracker> create(AnalyticsModule module) {  
    // Equivalent to the constructor, typed as the interface.
    return new AnalyticsModule_ProvidesSimilarShapeBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideSimilarShapeBrowseTracker()}. */
  public static SimilarShapeBrowseTracker proxyProvidesSimilarShapeBrowseTracker(AnalyticsModule instance) {
    // Calls the given module directly, without the null check.
    return instance.provideSimilarShapeBrowseTracker();
  }
}
