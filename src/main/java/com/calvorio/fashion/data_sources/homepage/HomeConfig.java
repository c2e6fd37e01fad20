/*
 * Holds the homepage config that HomeConfigRepo parses with Gson, with one nullable field per JSON
 * key. Each section has a has-method that decides whether to show it and a getter that returns the
 * raw field. Callers check the has-method before the getter, because a getter may return null or
 * an unusable value.
 */
package com.calvorio.fashion.data_sources.homepage;

import com.google.gson.annotations.SerializedName;
import com.calvorio.fashion.data_sources.homepage.models.Banner;
import com.calvorio.fashion.data_sources.homepage.models.Box;
import com.calvorio.fashion.data_sources.homepage.models.Brand;
import com.calvorio.fashion.data_sources.homepage.models.SeasonColoursBanner;
import com.calvorio.fashion.data_sources.homepage.models.Trending;
import com.calvorio.fashion.data_sources.homepage.models.shortcuts.Shortcuts;

import java.util.List;

/**
 * Gson model of one department's homepage; a section is shown only when its key is present.
 */
public class HomeConfig {

    @SerializedName("main_banner")
    Banner mainBanner;

    @SerializedName("trending")
    Trending trending;

    @SerializedName("boxes")
    List<Box> otherBanners;

    @SerializedName("brands")
    List<Brand> brands;

    @SerializedName("shortcuts")
    Shortcuts shortcuts;

    @SerializedName("season_colours")
    SeasonColoursBanner seasonColoursBanner;

    public boolean hasMainBanner() {
        return mainBanner != null;
    }

    public Banner getMainBanner() {
        return mainBanner;
    }

    /**
     * A trending object without a collectionId counts as missing, so the key alone is not enough
     * to show the section.
     */
    public boolean hasTrending() {
        return trending != null && trending.collectionId != null;
    }

    public Trending getTrending() {
        return trending;
    }

    /**
     * An empty "boxes" array hides the section just as a missing key does.
     */
    public boolean hasOtherBanners() {
        return otherBanners != null && !otherBanners.isEmpty();
    }

    public List<Box> getOtherBanners() {
        return otherBanners;
    }

    /**
     * The brands row shows exactly four brands, so fewer than four hide it.
     */
    public boolean hasBrands() {
        // For example, three brands give false and four or more give true. getBrands still returns
        // the whole list, with any brands beyond the fourth left in it.
        return brands != null && brands.size() >= 4;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public boolean hasShortcuts() {
        return shortcuts != null;
    }

    public Shortcuts getShortcuts() {
        return shortcuts;
    }

    public boolean hasSeasonColoursBanner() {
        return seasonColoursBanner != null;
    }

    public SeasonColoursBanner getSeasonColoursBanner() {
        return seasonColoursBanner;
    }
}
