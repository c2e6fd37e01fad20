/*
 * Provides SimilarColourBrowseTracker instances to the component through the Factory interface,
 * each obtained by calling the module's matching method.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.SimilarColourBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesSimilarColourBrowseTrackerFactory implements Factory<SimilarColourBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesSimilarColourBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    // Stored once; get always reads this field, and the assert guarding it is skipped unless
    // assertions are enabled.
    this.module = module;
  }

  @Override
  public SimilarColourBrowseTracker get() {  
    // Fresh tracker per call, with a null result turned into a thrown exception.
    return Preconditions.checkNotNull(
        module.provideSimilarColourBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimilarColourBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesSimilarColourBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideSimilarColourBrowseTracker()}. */
  public static SimilarColourBrowseTracker proxyProvidesSimilarColourBrowseTracker(AnalyticsModule instance) {
    return instance.provideSimilarColourBrowseTracker();
  }
}
