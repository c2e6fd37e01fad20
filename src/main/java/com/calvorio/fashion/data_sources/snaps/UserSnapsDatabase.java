/*
 * Builds the ContentValues for a user_snaps row from the four crop coordinates, keyed by their
 * column names.
 */
package com.calvorio.fashion.data_sources.snaps;

import android.content.ContentValues;

public class UserSnapsDatabase {

    static ContentValues coordinateValues(float x1, float x2, float y1, float y2) {
        ContentValues values = new ContentValues();
        values.put("coord_x1", x1);
        values.put("coord_x2", x2);
        values.put("coord_y1", y1);
        values.put("coord_y2", y2);

        return values;
    }

}
