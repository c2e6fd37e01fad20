/*
 * Immutable holder for a collection row on the home screen, pairing the collection's id and name
 * with the ProductSideScrollerPresenter that drives its horizontally scrolling product list.
 */
package com.calvorio.fashion.views.home.section_models;

import com.calvorio.fashion.views.product_side_scroller.ProductSideScrollerPresenter;

public class CollectionSection {
    public final int mCollectionId;
    public final String mCollectionName;
    public final ProductSideScrollerPresenter mPresenter;

    public CollectionSection(int collectionId, String collectionName, ProductSideScrollerPresenter presenter) {
        mCollectionId = collectionId;
        mCollectionName = collectionName;
        mPresenter = presenter;
    }
}
