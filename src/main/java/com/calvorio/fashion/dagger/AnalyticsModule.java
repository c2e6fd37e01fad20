/*
 * Supplies every analytics tracker the component injects. Each is built with a no-argument
 * constructor except the four Wear It With trackers, which share one class and differ only by the
 * label string they are constructed with. Because each method is @Singleton, the component calls
 * it at most once and hands the same object to every screen that asks. The four labelled trackers
 * are told apart by @Named qualifiers and reach screens through a single
 * WearItWithBrowseTrackerFactory that holds them lazily.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.analytics.BrandBrowseTracker;
import com.calvorio.fashion.analytics.BrowseShortcutsTracker;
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

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AnalyticsModule {

    @Provides @Singleton
    BrowseShortcutsTracker provideBrowseShortcutsTracker() {
        return new BrowseShortcutsTracker();
    }

    @Provides @Singleton
    HomeTracking provideHomeTracking() {
        return new HomeTracking();
    }

    @Provides @Singleton
    BrowseTracker provideBrowseTracker() {
        return new BrowseTracker();
    }

    @Provides @Singleton
    TextSearchBrowseTracker provideTextSearchBrowseTracker() {
        return new TextSearchBrowseTracker();
    }

    @Provides @Singleton
    SeasonColoursPreviewTracker provideSeasonColoursPreviewTracker() {
        return new SeasonColoursPreviewTracker();
    }

    @Provides @Singleton
    ColourBrowseTracker provideColourBrowseTracker() {
        return new ColourBrowseTracker();
    }

    @Provides @Singleton
    BrandBrowseTracker provideBrandBrowseTracker() {
        return new BrandBrowseTracker();
    }

    @Provides @Singleton
    SimilarShapeBrowseTracker provideSimilarShapeBrowseTracker() {
        return new SimilarShapeBrowseTracker();
    }

    @Provides @Singleton
    SimilarColourBrowseTracker provideSimilarColourBrowseTracker() {
        return new SimilarColourBrowseTracker();
    }

    @Provides @Singleton
    SnapItResultsBrowseTracker provideSnapItResultsBrowseTracker() {
        return new SnapItResultsBrowseTracker();
    }

    @Provides @Singleton
    CollectionBrowseTracker provideCollectionBrowseTracker() {
        return new CollectionBrowseTracker();
    }

    /* For Wear It With page; multiple variants require separate tracking */

    @Provides @Named("be_bold") @Singleton
    WearItWithBrowseTracker provideBeBoldWearItWithBrowseTracker() {
        // Callers must match the @Named qualifier string, not this label. A @Named value with no
        // provider here makes Dagger report a missing binding.
        return new WearItWithBrowseTracker("Wear It With Browse - Be Bold");
    }

    @Provides @Named("clash_it") @Singleton
    WearItWithBrowseTracker provideClashItWearItWithBrowseTracker() {
        return new WearItWithBrowseTracker("Wear It With Browse - Clash It");
    }

    @Provides @Named("match_it") @Singleton
    WearItWithBrowseTracker provideMatchItWearItWithBrowseTracker() {
        return new WearItWithBrowseTracker("Wear It With Browse - Match It");
    }

    @Provides @Named("mix_it_up") @Singleton
    WearItWithBrowseTracker provideMixItUpWearItWithBrowseTracker() {
        return new WearItWithBrowseTracker("Wear It With Browse - Mix It Up");
    }

    @Provides @Singleton
    WearItWithBrowseTrackerFactory provideWearItWithBrowseTrackerFactory(
            @Named("be_bold") Lazy<WearItWithBrowseTracker> beBold,
            @Named("clash_it") Lazy<WearItWithBrowseTracker> clashIt,
            @Named("match_it") Lazy<WearItWithBrowseTracker> matchIt,
            @Named("mix_it_up") Lazy<WearItWithBrowseTracker> mixItUp) {
        return new WearItWithBrowseTrackerFactory(beBold, clashIt, matchIt, mixItUp);
    }

}
