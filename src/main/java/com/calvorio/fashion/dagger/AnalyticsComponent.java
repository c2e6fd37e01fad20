/*
 * Declares the Dagger component that fills the injected fields of the app's home, browse, brand,
 * collection, colour, snap, text search and Wear It With screen classes, drawing trackers from
 * AnalyticsModule. Each screen calls the matching inject overload with itself, and its injected
 * fields hold trackers only after that call. Because the component and the module's providers are
 * both @Singleton, every screen injected through the same component instance shares one tracker
 * per type.
 */
package com.calvorio.fashion.dagger;

import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseFragment;
import com.calvorio.fashion.views.brands.brand_browse_screen.BrandBrowseListView;
import com.calvorio.fashion.views.browse.BrowseListView;
import com.calvorio.fashion.views.browse.BrowseView;
import com.calvorio.fashion.views.collections.CollectionBrowseFragment;
import com.calvorio.fashion.views.collections.CollectionBrowseListView;
import com.calvorio.fashion.views.home.HomeScreenFragment;
import com.calvorio.fashion.views.season_colours.ColourBrowseFragment;
import com.calvorio.fashion.views.season_colours.ColourBrowseListView;
import com.calvorio.fashion.views.season_colours.SeasonColoursPreviewFragment;
import com.calvorio.fashion.views.snap_it.SnapItResultsFragment;
import com.calvorio.fashion.views.snap_it.results.SnapItResultsListView;
import com.calvorio.fashion.views.snap_similar.SnapSimilarListView;
import com.calvorio.fashion.views.snap_similar.SnapSimilarResultsView;
import com.calvorio.fashion.views.text_search.TextSearchBrowseFragment;
import com.calvorio.fashion.views.text_search.TextSearchBrowseListView;
import com.calvorio.fashion.views.wear_it_with.WearItWithFullBrowseFragment;
import com.calvorio.fashion.views.wear_it_with.WearItWithListView;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AnalyticsModule.class)
public interface AnalyticsComponent {
    /**
     * Each overload injects the members visible on its parameter type. Java picks the overload by
     * the argument's static type, so a subclass of a listed screen gets only the fields its listed
     * supertype declares unless it has its own overload here.
     */
    void inject(BrandBrowseFragment brandBrowseFragment);
    void inject(BrandBrowseListView brandBrowseListView);
    void inject(BrowseListView browseListView);
    void inject(BrowseView browseView);
    void inject(CollectionBrowseFragment collectionBrowseFragment);
    void inject(CollectionBrowseListView collectionBrowseListView);
    void inject(HomeScreenFragment homeScreenFragment);
    void inject(ColourBrowseFragment colourBrowseFragment);
    void inject(ColourBrowseListView colourBrowseListView);
    void inject(SeasonColoursPreviewFragment seasonColoursPreviewFragment);
    void inject(SnapItResultsFragment snapItResultsFragment);
    void inject(SnapItResultsListView snapItResultsListView);
    void inject(SnapSimilarListView snapSimilarListView);
    void inject(SnapSimilarResultsView snapSimilarResultsView);
    void inject(TextSearchBrowseFragment textSearchBrowseFragment);
    void inject(TextSearchBrowseListView textSearchBrowseListView);
    void inject(WearItWithFullBrowseFragment wearItWithFullBrowseFragment);
    void inject(WearItWithListView wearItWithListView);
}
