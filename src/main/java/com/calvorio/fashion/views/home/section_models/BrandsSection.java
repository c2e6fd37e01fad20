/*
 * Immutable holder for a brands row on the home screen; exactly four Brand slots, filled in
 * constructor order from first to fourth.
 */
package com.calvorio.fashion.views.home.section_models;

import com.calvorio.fashion.data_sources.models.Brand;

public class BrandsSection {
    public final Brand mFirst;
    public final Brand mSecond;
    public final Brand mThird;
    public final Brand mFourth;

    public BrandsSection(Brand first, Brand second, Brand third, Brand fourth) {
        mFirst = first;
        mSecond = second;
        mThird = third;
        mFourth = fourth;
    }
}
