/*
 * Fills the colour and shape tracker fields of SnapSimilarListView from two providers. The
 * constructor keeps both providers, and injectMembers rejects a null target and then sets the
 * colour field before the shape field. The two static methods each set a single field without the
 * null check.
 */
package com.calvorio.fashion.views.snap_similar;

import com.calvorio.fashion.analytics.SimilarColourBrowseTracker;
import com.calvorio.fashion.analytics.SimilarShapeBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapSimilarListView_MembersInjector implements MembersInjector<SnapSimilarListView> {
  private final Provider<SimilarColourBrowseTracker> colourTrackerProvider;

  private final Provider<SimilarShapeBrowseTracker> shapeTrackerProvider;

  /**
   * The asserts fire only when the runtime has assertions enabled; otherwise a null provider is
   * stored and fails later at get().
   */
  public SnapSimilarListView_MembersInjector(Provider<SimilarColourBrowseTracker> colourTrackerProvider, Provider<SimilarShapeBrowseTracker> shapeTrackerProvider) {  
    assert colourTrackerProvider != null;
    this.colourTrackerProvider = colourTrackerProvider;
    assert shapeTrackerProvider != null;
    this.shapeTrackerProvider = shapeTrackerProvider;
  }

  public static MembersInjector<SnapSimilarListView> create(Provider<SimilarColourBrowseTracker> colourTrackerProvider, Provider<SimilarShapeBrowseTracker> shapeTrackerProvider) {  
      return new SnapSimilarListView_MembersInjector(colourTrackerProvider, shapeTrackerProvider);
  }

  @Override
  public void injectMembers(SnapSimilarListView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again, so the fragment receives whatever instances the
    // providers' scopes give back.
    instance.colourTracker = colourTrackerProvider.get();
    instance.shapeTracker = shapeTrackerProvider.get();
  }

  public static void injectMSimilarColourBrowseTracker(SnapSimilarListView instance, Provider<SimilarColourBrowseTracker> colourTrackerProvider) {
    instance.colourTracker = colourTrackerProvider.get();
  }

  public static void injectMSimilarShapeBrowseTracker(SnapSimilarListView instance, Provider<SimilarShapeBrowseTracker> shapeTrackerProvider) {
    instance.shapeTracker = shapeTrackerProvider.get();
  }
}
