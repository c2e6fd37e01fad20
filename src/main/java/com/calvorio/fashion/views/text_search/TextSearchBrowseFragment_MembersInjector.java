/*
 * Sets TextSearchBrowseFragment's injected tracker field from a Provider, for use by the injection
 * component. injectMembers rejects a null fragment, while the static injectMTracker sets the field
 * without that check.
 */
package com.calvorio.fashion.views.text_search;

import com.calvorio.fashion.analytics.TextSearchBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextSearchBrowseFragment_MembersInjector
    implements MembersInjector<TextSearchBrowseFragment> {
  private final Provider<TextSearchBrowseTracker> trackerProvider;

  public TextSearchBrowseFragment_MembersInjector(
      Provider<TextSearchBrowseTracker> trackerProvider) {
    // This check runs only when Java assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<TextSearchBrowseFragment> create(
      Provider<TextSearchBrowseTracker> trackerProvider) {
    return new TextSearchBrowseFragment_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(TextSearchBrowseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injection. Whether each fragment gets a shared tracker depends on the
    // provider's scope.
    instance.tracker = trackerProvider.get();
  }

  public static void injectMTracker(
      TextSearchBrowseFragment instance, Provider<TextSearchBrowseTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
