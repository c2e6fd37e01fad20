/*
 * Lets the component obtain a TextSearchBrowseTracker through the Factory interface by delegating
 * to AnalyticsModule.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.TextSearchBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesTextSearchBrowseTrackerFactory implements Factory<TextSearchBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesTextSearchBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public TextSearchBrowseTracker get() {  
    // Builds a new tracker on every call; should the module return null, this throws with the
    // given message.
    return Preconditions.checkNotNull(
        module.provideTextSearchBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextSearchBrowseTracker> create(AnalyticsModule module) {  
    // Returns a new wrapper around the module, typed as Factory.
    return new AnalyticsModule_ProvidesTextSearchBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideTextSearchBrowseTracker()}. */
  public static TextSearchBrowseTracker proxyProvidesTextSearchBrowseTracker(AnalyticsModule instance) {
    // Static form of the same delegation, without the null check.
    return instance.provideTextSearchBrowseTracker();
  }
}
