/*
 * Immutable holder for one banner on the home screen: an image URL plus the id and name of the
 * collection it links to.
 */
package com.calvorio.fashion.views.home.section_models;

public class BannerSection {
    public final String mImageUrl;
    public final int mCollectionId;
    public final String mCollectionName;

    public BannerSection(String imageUrl, int collectionId, String collectionName) {
        mImageUrl = imageUrl;
        mCollectionId = collectionId;
        mCollectionName = collectionName;
    }
}
