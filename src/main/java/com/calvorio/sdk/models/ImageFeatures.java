/*
 * Groups the four ImageFeature results of one analysis, as emitted by
 * SearchDataStore.analyseImage: two analogous, one complementary and one match. All four are
 * required, and each is checked before any field is assigned. The class defines no equals or
 * hashCode, so instances compare by identity.
 */
package com.calvorio.sdk.models;

import static com.calvorio.sdk.utils.ValidationUtils.checkForNullArgument;

public class ImageFeatures {

    private final ImageFeature firstAnalogousImageFeature;

    private final ImageFeature secondAnalogousImageFeature;

    private final ImageFeature complementaryImageFeature;

    private final ImageFeature matchImageFeature;

    /**
     * Each check receives its own parameter name, so the checking utility can report which
     * argument was null.
     */
    public ImageFeatures(ImageFeature firstAnalogousImageFeature, ImageFeature secondAnalogousImageFeature, ImageFeature complementaryImageFeature, ImageFeature matchImageFeature) {
        checkForNullArgument(firstAnalogousImageFeature, "firstAnalogousImageFeature");
        checkForNullArgument(secondAnalogousImageFeature, "secondAnalogousImageFeature");
        checkForNullArgument(complementaryImageFeature, "complementaryImageFeature");
        checkForNullArgument(matchImageFeature, "matchImageFeature");
        this.firstAnalogousImageFeature = firstAnalogousImageFeature;
        this.secondAnalogousImageFeature = secondAnalogousImageFeature;
        this.complementaryImageFeature = complementaryImageFeature;
        this.matchImageFeature = matchImageFeature;
    }

    public ImageFeature getFirstAnalogousImageFeature() {
        return firstAnalogousImageFeature;
    }

    public ImageFeature getSecondAnalogousImageFeature() {
        return secondAnalogousImageFeature;
    }

    public ImageFeature getComplementaryImageFeature() {
        return complementaryImageFeature;
    }

    public ImageFeature getMatchImageFeature() {
        return matchImageFeature;
    }
}
