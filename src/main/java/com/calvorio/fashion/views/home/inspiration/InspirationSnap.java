/*
 * Value object for one inspiration snap, holding its id, category ids and a swatch model, with
 * equality over all three fields. The swatch bitmap is produced on demand by the swatch model,
 * scaled to a size the caller chooses.
 */
package com.calvorio.fashion.views.home.inspiration;

import android.content.Context;
import android.graphics.Bitmap;

import com.calvorio.fashion.views.snap_it.SwatchModel;

import java.io.IOException;
import java.util.List;

public class InspirationSnap {
    public final String mId;
    public final List<Integer> mCategoryIds;
    public final SwatchModel mSwatchModel;

    public InspirationSnap(String id,
                           List<Integer> categoryIds,
                           SwatchModel swatchModel) {
        mId = id;
        mCategoryIds = categoryIds;
        mSwatchModel = swatchModel;
    }

    /**
     * Runs on the calling thread; the adapter calls it on an io scheduler.
     */
    public Bitmap getSwatch(Context context, int maxDimension) throws IOException {
        return mSwatchModel.getScaledSwatch(context, maxDimension);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InspirationSnap that = (InspirationSnap) o;

        // The category list is compared with List.equals, so the same ids in a different order
        // make two snaps unequal.
        return mId.equals(that.mId) && mCategoryIds.equals(that.mCategoryIds)
                && mSwatchModel.equals(that.mSwatchModel);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal snaps get equal hashes.
        int result = mId.hashCode();
        result = 31 * result + mCategoryIds.hashCode();
        result = 31 * result + mSwatchModel.hashCode();
        return result;
    }
}
