/*
 * Dagger members injector that fills CollectionBrowseListView's tracker field from a Provider.
 * create wraps a provider in an injector. injectMembers rejects a null list view and then assigns,
 * while injectMTracker assigns directly with no null check on the instance.
 */
package com.calvorio.fashion.views.collections;

import com.calvorio.fashion.analytics.CollectionBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionBrowseListView_MembersInjector
    implements MembersInjector<CollectionBrowseListView> {
  private final Provider<CollectionBrowseTracker> trackerProvider;

  public CollectionBrowseListView_MembersInjector(
      Provider<CollectionBrowseTracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(CollectionBrowseListView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // provider.get runs on every call, so whether list views share one tracker depends on the
    // provider's binding.
    instance.tracker = trackerProvider.get();
  }

  public static MembersInjector<CollectionBrowseListView> create(
      Provider<CollectionBrowseTracker> trackerProvider) {
    return new CollectionBrowseListView_MembersInjector(trackerProvider);
  }

  public static void injectMTracker(
      CollectionBrowseListView instance, Provider<CollectionBrowseTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
