/*
 * Assembles the analytics object graph for one component: initialize wraps each AnalyticsModule
 * provider in a DoubleCheck provider and hands those to the members injectors of the views and
 * fragments that need a tracker. Each inject overload forwards its argument to the matching
 * injector, which fills that object's tracker fields. Because the wrapped providers cache their
 * first result, every object injected through one component sees the same instance of each
 * tracker. Separate components made by create() or the Builder each hold their own instances. The
 * Builder supplies a default AnalyticsModule when none was set.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.BrandBrowseTracker;
import com.calvorio.fashion.analytics.BrowseTracker;
import com.calvorio.fashion.analytics.CollectionBrowseTracker;
import com.calvorio.fashion.analytics.ColourBrowseTracker;
import com.calvorio.fashion.analytics.HomeTracking;
import com.calvorio.fashion.analytics.SeasonColoursPreviewTracker;
import com.calvorio.fashion.analytics.SimilarColourBrowseTracker;
import com.calvorio.fashion.analytics.SimilarShapeBrowseTracker;
import com.calvorio.fashion.analytics.SnapItResultsBrowseTracker;
import com.calvorio.fashion.analytics.TextSearchBrowseTracker;
import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTracker;
import com.calvorio.fashion.analytics.wear_it_with.WearItWithBrowseTrackerFactory;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment_MembersInjector;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseListView;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseListView_MembersInjector;
import com.calvorio.fashion.views.browse.BrowseListView;
import com.calvorio.fashion.views.browse.BrowseListView_MembersInjector;
import com.calvorio.fashion.views.browse.BrowseView;
import com.calvorio.fashion.views.browse.BrowseView_MembersInjector;
import com.calvorio.fashion.views.collections.CollectionBrowseFragment;
import com.calvorio.fashion.views.collections.CollectionBrowseFragment_MembersInjector;
import com.calvorio.fashion.views.collections.CollectionBrowseListView;
import com.calvorio.fashion.views.collections.CollectionBrowseListView_MembersInjector;
import com.calvorio.fashion.views.home.HomeScreenFragment;
import com.calvorio.fashion.views.home.HomeScreenFragment_MembersInjector;
import com.calvorio.fashion.views.season_colours.ColourBrowseFragment;
import com.calvorio.fashion.views.season_colours.ColourBrowseFragment_MembersInjector;
import com.calvorio.fashion.views.season_colours.ColourBrowseListView;
import com.calvorio.fashion.views.season_colours.ColourBrowseListView_MembersInjector;
import com.calvorio.fashion.views.season_colours.SeasonColoursPreviewFragment;
import com.calvorio.fashion.views.season_colours.SeasonColoursPreviewFragment_MembersInjector;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment_MembersInjector;
import com.calvorio.fashion.views.snap_it.results.SnapItResultsListView;
import com.calvorio.fashion.views.snap_it.results.SnapItResultsListView_MembersInjector;
import com.calvorio.fashion.views.snap_similar.SnapSimilarListView;
import com.calvorio.fashion.views.snap_similar.SnapSimilarListView_MembersInjector;
import com.calvorio.fashion.views.snap_similar.SnapSimilarResultsView;
import com.calvorio.fashion.views.snap_similar.SnapSimilarResultsView_MembersInjector;
import com.calvorio.fashion.views.text_search.TextSearchBrowseFragment;
import com.calvorio.fashion.views.text_search.TextSearchBrowseFragment_MembersInjector;
import com.calvorio.fashion.views.text_search.TextSearchBrowseListView;
import com.calvorio.fashion.views.text_search.TextSearchBrowseListView_MembersInjector;
import com.calvorio.fashion.views.wear_it_with.WearItWithFullBrowseFragment;
import com.calvorio.fashion.views.wear_it_with.WearItWithFullBrowseFragment_MembersInjector;
import com.calvorio.fashion.views.wear_it_with.WearItWithListView;
import com.calvorio.fashion.views.wear_it_with.WearItWithListView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAnalyticsComponent implements AnalyticsComponent {
  /**
   * Every Provider field is a DoubleCheck wrapper set in initialize. Its first get() builds the
   * tracker from the module, and each later call returns that same object.
   */
  private Provider<BrowseTracker> browseTrackerProvider;

  /**
   * MembersInjector fields are assigned once in initialize and afterwards only read by the inject
   * overloads.
   */
  private MembersInjector<BrowseView> browseViewMembersInjector;

  private Provider<ColourBrowseTracker> colourBrowseTrackerProvider;

  private MembersInjector<ColourBrowseFragment> colourBrowseFragmentMembersInjector;

  private Provider<TextSearchBrowseTracker> textSearchBrowseTrackerProvider;

  private MembersInjector<TextSearchBrowseFragment> textSearchBrowseFragmentMembersInjector;

  private Provider<SeasonColoursPreviewTracker> seasonColoursPreviewTrackerProvider;

  private MembersInjector<SeasonColoursPreviewFragment> seasonColoursPreviewFragmentMembersInjector;

  private Provider<BrandBrowseTracker> brandBrowseTrackerProvider;

  private MembersInjector<BrandBrowseListView> brandBrowseListViewMembersInjector;

  private MembersInjector<ColourBrowseListView> colourBrowseListViewMembersInjector;

  private MembersInjector<TextSearchBrowseListView> textSearchBrowseListViewMembersInjector;

  private Provider<SimilarColourBrowseTracker> similarColourBrowseTrackerProvider;

  private Provider<SimilarShapeBrowseTracker> similarShapeBrowseTrackerProvider;

  /**
   * Takes both the similar-colour and similar-shape providers, so one snap-similar list view
   * receives two separate trackers.
   */
  private MembersInjector<SnapSimilarListView> snapSimilarListViewMembersInjector;

  private MembersInjector<SnapSimilarResultsView> snapSimilarResultsViewMembersInjector;

  private MembersInjector<BrandBrowseFragment> brandBrowseFragmentMembersInjector;

  private MembersInjector<BrowseListView> browseListViewMembersInjector;

  private Provider<SnapItResultsBrowseTracker> snapItResultsBrowseTrackerProvider;

  private MembersInjector<SnapItResultsListView> snapItResultsListViewMembersInjector;

  private MembersInjector<SnapItResultsFragment> snapItResultsFragmentMembersInjector;

  private Provider<CollectionBrowseTracker> collectionBrowseTrackerProvider;

  private MembersInjector<CollectionBrowseFragment> collectionBrowseFragmentMembersInjector;

  private MembersInjector<CollectionBrowseListView> collectionBrowseListViewMembersInjector;

  private Provider<HomeTracking> homeTrackingProvider;

  private MembersInjector<HomeScreenFragment> homeScreenFragmentMembersInjector;

  /**
   * These four providers have the same type and differ only by field. They must reach the
   * factory's create call in the order its parameters expect.
   */
  private Provider<WearItWithBrowseTracker> beBoldWearItWithTrackerProvider;

  private Provider<WearItWithBrowseTracker> clashItWearItWithTrackerProvider;

  private Provider<WearItWithBrowseTracker> matchItWearItWithTrackerProvider;

  private Provider<WearItWithBrowseTracker> mixItUpWearItWithTrackerProvider;

  /**
   * Wraps the factory so that it is built on first get and then reused by both wear-it-with
   * injectors.
   */
  private Provider<WearItWithBrowseTrackerFactory> wearItWithTrackerFactoryProvider;

  private MembersInjector<WearItWithFullBrowseFragment> wearItWithFullBrowseFragmentMembersInjector;

  private MembersInjector<WearItWithListView> wearItWithListViewMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which makes sure analyticsModule is set
   * before initialize reads it.
   */
  private DaggerAnalyticsComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build() with no module set, so the Builder's default AnalyticsModule is
   * used.
   */
  public static AnalyticsComponent create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Order matters here. Each injector's create call takes the provider field's value at that
    // moment, so a provider must be assigned before any injector that uses it. Moving an injector
    // above its provider would pass it null.
    this.browseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesBrowseTrackerFactory.create(builder.analyticsModule));
    this.browseViewMembersInjector = BrowseView_MembersInjector.create(browseTrackerProvider);
    this.colourBrowseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesColourBrowseTrackerFactory.create(builder.analyticsModule));
    this.colourBrowseFragmentMembersInjector = ColourBrowseFragment_MembersInjector.create(colourBrowseTrackerProvider);
    this.textSearchBrowseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesTextSearchBrowseTrackerFactory.create(builder.analyticsModule));
    this.textSearchBrowseFragmentMembersInjector = TextSearchBrowseFragment_MembersInjector.create(textSearchBrowseTrackerProvider);
    this.seasonColoursPreviewTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesSeasonColoursPreviewTrackerFactory.create(builder.analyticsModule));
    this.seasonColoursPreviewFragmentMembersInjector = SeasonColoursPreviewFragment_MembersInjector.create(seasonColoursPreviewTrackerProvider);
    this.brandBrowseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesBrandBrowseTrackerFactory.create(builder.analyticsModule));
    this.brandBrowseListViewMembersInjector = BrandBrowseListView_MembersInjector.create(brandBrowseTrackerProvider);
    // Reuses the provider made for ColourBrowseFragment. A colour fragment and a colour list view
    // injected by this component therefore get the very same ColourBrowseTracker, and events from
    // both reach one object.
    this.colourBrowseListViewMembersInjector = ColourBrowseListView_MembersInjector.create(colourBrowseTrackerProvider);
    this.textSearchBrowseListViewMembersInjector = TextSearchBrowseListView_MembersInjector.create(textSearchBrowseTrackerProvider);
    this.similarColourBrowseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesSimilarColourBrowseTrackerFactory.create(builder.analyticsModule));
    this.similarShapeBrowseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesSimilarShapeBrowseTrackerFactory.create(builder.analyticsModule));
    // Both snap-similar injectors receive the same pair of providers, so the list view and the
    // results view share both trackers.
    this.snapSimilarListViewMembersInjector = SnapSimilarListView_MembersInjector.create(similarColourBrowseTrackerProvider, similarShapeBrowseTrackerProvider);
    this.snapSimilarResultsViewMembersInjector = SnapSimilarResultsView_MembersInjector.create(similarColourBrowseTrackerProvider, similarShapeBrowseTrackerProvider);
    this.brandBrowseFragmentMembersInjector = BrandBrowseFragment_MembersInjector.create(brandBrowseTrackerProvider);
    // Uses the same browseTrackerProvider as the BrowseView injector, so BrowseView and
    // BrowseListView share one BrowseTracker.
    this.browseListViewMembersInjector = BrowseListView_MembersInjector.create(browseTrackerProvider);
    this.snapItResultsBrowseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesSnapItResultsBrowseTrackerFactory.create(builder.analyticsModule));
    // The list view and the fragment for snap-it results share one provider, and therefore one
    // tracker.
    this.snapItResultsListViewMembersInjector = SnapItResultsListView_MembersInjector.create(snapItResultsBrowseTrackerProvider);
    this.snapItResultsFragmentMembersInjector = SnapItResultsFragment_MembersInjector.create(snapItResultsBrowseTrackerProvider);
    this.collectionBrowseTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesCollectionBrowseTrackerFactory.create(builder.analyticsModule));
    this.collectionBrowseFragmentMembersInjector = CollectionBrowseFragment_MembersInjector.create(collectionBrowseTrackerProvider);
    this.collectionBrowseListViewMembersInjector = CollectionBrowseListView_MembersInjector.create(collectionBrowseTrackerProvider);
    this.homeTrackingProvider = DoubleCheck.provider(AnalyticsModule_ProvidesHomeTrackingFactory.create(builder.analyticsModule));
    this.homeScreenFragmentMembersInjector = HomeScreenFragment_MembersInjector.create(homeTrackingProvider);
    // Each wear-it-with tracker gets its own memoized provider, so each of the four is built at
    // most once per component, and only when first requested.
    this.beBoldWearItWithTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesBeBoldWearItWithBrowseTrackerFactory.create(builder.analyticsModule));
    this.clashItWearItWithTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesClashItWearItWithBrowseTrackerFactory.create(builder.analyticsModule));
    this.matchItWearItWithTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesMatchItWearItWithBrowseTrackerFactory.create(builder.analyticsModule));
    this.mixItUpWearItWithTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvidesMixItUpWearItWithBrowseTrackerFactory.create(builder.analyticsModule));
    // The factory's Lazy wrappers sit on top of these memoized providers. Every factory call for,
    // say, the clash-it tracker therefore resolves to the one component-wide clash-it instance,
    // even though the Lazy objects themselves are new.
    this.wearItWithTrackerFactoryProvider = DoubleCheck.provider(AnalyticsModule_ProvidesWearItWithBrowseTrackerFactoryFactory.create(builder.analyticsModule, beBoldWearItWithTrackerProvider, clashItWearItWithTrackerProvider, matchItWearItWithTrackerProvider, mixItUpWearItWithTrackerProvider));
    // Both wear-it-with injectors receive the factory provider rather than any tracker, so these
    // screens get their tracker through the shared factory.
    this.wearItWithFullBrowseFragmentMembersInjector = WearItWithFullBrowseFragment_MembersInjector.create(wearItWithTrackerFactoryProvider);
    this.wearItWithListViewMembersInjector = WearItWithListView_MembersInjector.create(wearItWithTrackerFactoryProvider);
  }

  /**
   * Each inject overload only delegates to its injector. The overload is picked by the argument's
   * compile-time type, so pass the concrete view or fragment type to have its own fields filled.
   */
  @Override
  public void inject(BrowseView browseView) {
    browseViewMembersInjector.injectMembers(browseView);
  }

  @Override
  public void inject(ColourBrowseFragment fragment) {
    colourBrowseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TextSearchBrowseFragment textSearchBrowseFragment) {
    textSearchBrowseFragmentMembersInjector.injectMembers(textSearchBrowseFragment);
  }

  @Override
  public void inject(SeasonColoursPreviewFragment fragment) {
    seasonColoursPreviewFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BrandBrowseListView fragment) {
    brandBrowseListViewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ColourBrowseListView fragment) {
    colourBrowseListViewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TextSearchBrowseListView textSearchBrowseListView) {
    textSearchBrowseListViewMembersInjector.injectMembers(textSearchBrowseListView);
  }

  /**
   * Fills both the colour and shape tracker fields of the view from the shared pair of providers.
   */
  @Override
  public void inject(SnapSimilarListView view) {
    snapSimilarListViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(SnapSimilarResultsView view) {
    snapSimilarResultsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(BrandBrowseFragment fragment) {
    brandBrowseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BrowseListView view) {
    browseListViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(SnapItResultsListView snapItResultsListView) {
    snapItResultsListViewMembersInjector.injectMembers(snapItResultsListView);
  }

  @Override
  public void inject(SnapItResultsFragment fragment) {
    snapItResultsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CollectionBrowseFragment fragment) {
    collectionBrowseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CollectionBrowseListView fragment) {
    collectionBrowseListViewMembersInjector.injectMembers(fragment);
  }

  /**
   * Home screen tracking comes from its own memoized provider, which no other injector uses.
   */
  @Override
  public void inject(HomeScreenFragment homeScreenFragment) {
    homeScreenFragmentMembersInjector.injectMembers(homeScreenFragment);
  }

  /**
   * Injects the shared wear-it-with factory, the same instance given to WearItWithListView below.
   */
  @Override
  public void inject(WearItWithFullBrowseFragment fragment) {
    wearItWithFullBrowseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WearItWithListView view) {
    wearItWithListViewMembersInjector.injectMembers(view);
  }

  /**
   * Collects the optional module before construction. Each build() call creates a new component
   * with its own memoized trackers.
   */
  public static final class Builder {
    private AnalyticsModule analyticsModule;
  
    private Builder() {}
  
    public AnalyticsComponent build() {
      // With no module supplied, a fresh AnalyticsModule is created here, so every component has a
      // module before initialize runs.
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new DaggerAnalyticsComponent(this);
    }
  
    /**
     * A null argument throws NullPointerException at once instead of failing later inside
     * initialize. If called more than once, the last module passed wins.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }
  }
}
