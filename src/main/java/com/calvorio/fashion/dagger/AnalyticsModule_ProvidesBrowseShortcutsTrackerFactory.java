/*
 * Lets the component obtain a BrowseShortcutsTracker through the Factory interface by delegating
 * to the module method that constructs one.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.BrowseShortcutsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesBrowseShortcutsTrackerFactory implements Factory<BrowseShortcutsTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesBrowseShortcutsTrackerFactory(AnalyticsModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public BrowseShortcutsTracker get() {  
    // The module is called anew on every get, so repeated calls give distinct trackers; a null
    // return throws with the message below rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideBrowseShortcutsTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrowseShortcutsTracker> create(AnalyticsModule module) {  
    return new AnalyticsModule_ProvidesBrowseShortcutsTrackerFactory(module);
  }

  /** Proxies {@link AnalyticsModule#provideBrowseShortcutsTracker()}. */
  public static BrowseShortcutsTracker proxyProvidesBrowseShortcutsTracker(AnalyticsModule instance) {
    // No null check is applied on this path.
    return instance.provideBrowseShortcutsTracker();
  }
}
