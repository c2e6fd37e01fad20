/*
 * Dagger members injector that fills CollectionBrowseFragment's tracker field from a Provider.
 * create wraps a provider in an injector. injectMembers rejects a null fragment and then assigns,
 * while injectMTracker assigns directly with no null check on the fragment.
 */
package com.calvorio.fashion.views.collections;

import com.calvorio.fashion.analytics.CollectionBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionBrowseFragment_MembersInjector
    implements MembersInjector<CollectionBrowseFragment> {
  private final Provider<CollectionBrowseTracker> trackerProvider;

  public CollectionBrowseFragment_MembersInjector(
      Provider<CollectionBrowseTracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(CollectionBrowseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // provider.get runs on every call, so whether fragments share one tracker depends on the
    // provider's binding.
    instance.tracker = trackerProvider.get();
  }

  public static MembersInjector<CollectionBrowseFragment> create(
      Provider<CollectionBrowseTracker> trackerProvider) {
    return new CollectionBrowseFragment_MembersInjector(trackerProvider);
  }

  public static void injectMTracker(
      CollectionBrowseFragment instance, Provider<CollectionBrowseTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
