/*
 * Turns the two fixed SnapColours lists into FilterColour lists tagged seasonal or basic, and
 * offers them together as an RxJava Observable carrying one Colours pair. No state is kept between
 * calls; each getColours call rebuilds both lists.
 */
package com.calvorio.fashion.views.filter.colours;

import com.calvorio.fashion.data_sources.colour.SnapColour;
import com.calvorio.fashion.data_sources.colour.SnapColours;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class ColoursDataStore {

    private List<FilterColour> getSeasonalColours() {
        return toFilterColours(SnapColours.SNAP_SEASON_COLOURS, FilterColour.SEASONAL_COLOUR);
    }

    private List<FilterColour> getBasicColours() {
        return toFilterColours(SnapColours.SNAP_BASIC_COLOURS, FilterColour.BASIC_COLOUR);
    }

    /**
     * Keeps the source order. Each entry takes the source's colour int and name plus the given
     * type.
     */
    private List<FilterColour> toFilterColours(List<SnapColour> colours, int type) {
        List<FilterColour> result = new ArrayList<>();
        for (int i = 0; i < colours.size(); i++) {
            SnapColour colour = colours.get(i);
            result.add(createFilterColour(colour.mColour, colour.mName, type));
        }

        return result;
    }

    private FilterColour createFilterColour(int colour, String name, int type) {
        return new FilterColour(type, name, colour);
    }

    /**
     * Observable.just evaluates its argument immediately, so both lists are built when getColours
     * is called, not on subscribe. zip pairs the single item from each source and emits one
     * Colours.
     */
    public Observable<Colours> getColours() {
        return Observable.zip(
                Observable.just(getBasicColours()),
                Observable.just(getSeasonalColours()),
                new Func2<List<FilterColour>, List<FilterColour>, Colours>() {
                    @Override
                    public Colours call(List<FilterColour> basicColours,
                            List<FilterColour> seasonalColours) {
                        // The zip delivers basic then seasonal, the same order the Colours
                        // constructor takes.
                        return new Colours(basicColours, seasonalColours);
                    }
                });
    }

    /**
     * Mutable holder with public fields that reference the given lists directly.
     */
    public static class Colours {
        public List<FilterColour> basicColours;
        public List<FilterColour> seasonalColours;

        public Colours(List<FilterColour> basicColours, List<FilterColour> seasonalColours) {
            this.basicColours = basicColours;
            this.seasonalColours = seasonalColours;
        }
    }
}
