/*
 * Lets the component request a CollectionBrowseTracker through the Factory interface; get forwards
 * to the module and guards against a null result.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.CollectionBrowseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesCollectionBrowseTrackerFactory implements Factory<CollectionBrowseTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesCollectionBrowseTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CollectionBrowseTracker get() {  
    // No caching: two get calls produce two separate trackers, each from a fresh call to the
    // module.
    return Preconditions.checkNotNull(
        module.provideCollectionBrowseTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionBrowseTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesCollectionBrowseTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideCollectionBrowseTracker()}. */
  public static CollectionBrowseTracker proxyProvidesCollectionBrowseTracker(AnalyticsModule instance) {
    // Unlike get, this path takes the module as an argument instead of the stored field and
    // returns its result unchecked.
    return instance.provideCollectionBrowseTracker();
  }
}
