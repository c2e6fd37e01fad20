/*
 * Parcelable list of swatch results built from four roles and queried for colours, texture and
 * positions. The public constructor stores them in the order type, texture, shape, colour, so
 * index 0 is the type result and index 3 the colour result. The parcel form keeps that order.
 */
package com.calvorio.fashion.views.snap_it.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SwatchResults implements Parcelable {
    private List<SwatchResult> results = new ArrayList<>();

    private SwatchResults(Parcel in) {
        // Reads into the empty list already created by the field initialiser, restoring entries in
        // the order writeToParcel wrote them.
        in.readTypedList(results, SwatchResult.CREATOR);
    }

    public SwatchResults(SwatchResult color,
                         SwatchResult texture,
                         SwatchResult shape,
                         SwatchResult type) {
        results.add(type);
        results.add(texture);
        results.add(shape);
        results.add(color);
    }

    /**
     * Returns one colour per stored result, in stored order.
     */
    public ArrayList<Integer> getColours() {
        ArrayList<Integer> colours = new ArrayList<>();
        for (SwatchResult res : results) {
            colours.add(res.getColour());
        }

        return colours;
    }

    public boolean hasTexture() {
        // An empty list has no texture; otherwise every result must carry one.
        if (results.isEmpty()) {
            return false;
        }
        for (SwatchResult res : results) {
            if (!res.hasTexture()) {
                return false;
            }
        }

        return true;
    }

    public SwatchResult get(int idx) {
        return results.get(idx);
    }

    public List<SwatchResult> getSwatchResults() {
        List<SwatchResult> res = new ArrayList<>();
        // Copies exactly the first four entries, which is the count the public constructor stores.
        for (int i = 0; i < 4; i++) {
            res.add(get(i));
        }
        return res;
    }

    public int indexOf(SwatchResult res) {
        return results.indexOf(res);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(results);
    }

    public static final Parcelable.Creator<SwatchResults> CREATOR = new Parcelable.Creator<SwatchResults>() {
        public SwatchResults createFromParcel(Parcel source) {
            return new SwatchResults(source);
        }

        public SwatchResults[] newArray(int size) {
            return new SwatchResults[size];
        }
    };

    public int size() {
        return results.size();
    }
}
