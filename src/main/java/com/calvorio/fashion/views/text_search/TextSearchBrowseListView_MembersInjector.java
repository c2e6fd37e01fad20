/*
 * Supplies TextSearchBrowseListView's tracker field from a Provider for the injection component.
 * injectMembers rejects a null target, but the static injectMTracker does not check for one.
 */
package com.calvorio.fashion.views.text_search;

import com.calvorio.fashion.analytics.TextSearchBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextSearchBrowseListView_MembersInjector
    implements MembersInjector<TextSearchBrowseListView> {
  private final Provider<TextSearchBrowseTracker> trackerProvider;

  public TextSearchBrowseListView_MembersInjector(
      Provider<TextSearchBrowseTracker> trackerProvider) {
    // This check runs only when Java assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<TextSearchBrowseListView> create(
      Provider<TextSearchBrowseTracker> trackerProvider) {
    return new TextSearchBrowseListView_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(TextSearchBrowseListView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The tracker field is package-visible, which lets this class in the same package assign it
    // directly.
    instance.tracker = trackerProvider.get();
  }

  public static void injectMTracker(
      TextSearchBrowseListView instance, Provider<TextSearchBrowseTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
