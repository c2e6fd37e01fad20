/*
 * Fills the colour and shape tracker fields of SnapSimilarResultsView from two providers.
 * injectMembers checks for a null target and sets both fields, while each static method sets a
 * single field without that check. Both fields must be filled before
 * SnapSimilarResultsView.onCreate picks its active tracker from them.
 */
package com.calvorio.fashion.views.snap_similar;

import com.calvorio.fashion.analytics.SimilarColourBrowseTracker;
import com.calvorio.fashion.analytics.SimilarShapeBrowseTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapSimilarResultsView_MembersInjector implements MembersInjector<SnapSimilarResultsView> {
  private final Provider<SimilarColourBrowseTracker> colourTrackerProvider;

  private final Provider<SimilarShapeBrowseTracker> shapeTrackerProvider;

  /**
   * Assertions run only when enabled at runtime, so without them a null provider is accepted here
   * and fails on the first get().
   */
  public SnapSimilarResultsView_MembersInjector(Provider<SimilarColourBrowseTracker> colourTrackerProvider, Provider<SimilarShapeBrowseTracker> shapeTrackerProvider) {  
    assert colourTrackerProvider != null;
    this.colourTrackerProvider = colourTrackerProvider;
    assert shapeTrackerProvider != null;
    this.shapeTrackerProvider = shapeTrackerProvider;
  }

  public static MembersInjector<SnapSimilarResultsView> create(Provider<SimilarColourBrowseTracker> colourTrackerProvider, Provider<SimilarShapeBrowseTracker> shapeTrackerProvider) {  
      return new SnapSimilarResultsView_MembersInjector(colourTrackerProvider, shapeTrackerProvider);
  }

  @Override
  public void injectMembers(SnapSimilarResultsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The colour field is set before the shape field, and both are always filled, whichever type
    // the screen later uses.
    instance.colourTracker = colourTrackerProvider.get();
    instance.shapeTracker = shapeTrackerProvider.get();
  }

  public static void injectMSimilarColourBrowseTracker(SnapSimilarResultsView instance, Provider<SimilarColourBrowseTracker> colourTrackerProvider) {
    instance.colourTracker = colourTrackerProvider.get();
  }

  public static void injectMSimilarShapeBrowseTracker(SnapSimilarResultsView instance, Provider<SimilarShapeBrowseTracker> shapeTrackerProvider) {
    instance.shapeTracker = shapeTrackerProvider.get();
  }
}
