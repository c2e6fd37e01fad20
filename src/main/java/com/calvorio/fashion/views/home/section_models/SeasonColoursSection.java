/*
 * Immutable holder for the season colours section's image URL.
 */
package com.calvorio.fashion.views.home.section_models;

public class SeasonColoursSection {
    public final String imageUrl;

    public SeasonColoursSection(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
