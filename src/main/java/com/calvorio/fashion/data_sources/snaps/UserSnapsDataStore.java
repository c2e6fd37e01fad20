/*
 * Stores user snaps: each snap is a row of four crop coordinates in the user_snaps table plus a
 * copy of the source photo in app-private storage, named by the row id. A single instance is
 * created by initialise and read through getInstance. saveSnap writes the row and the image inside
 * one transaction, getSnaps streams rows back as SwatchModels rebuilt from the coordinates and the
 * id-derived image file, and deleteSnap removes both. The id is the only link between a row and
 * its image file.
 */
package com.calvorio.fashion.data_sources.snaps;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;

import com.calvorio.fashion.utils.image.ImageUtils;
import com.calvorio.fashion.views.snap_it.SwatchModel;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.UserSnapsDbHelper;

public class UserSnapsDataStore {

    private final BriteDatabase database;
    private final Context context;

    /**
     * Null until initialise runs, so getInstance returns null if called first; later initialise
     * calls keep the first instance.
     */
    private static UserSnapsDataStore instance;

    public static void initialise(Application application) {
        if (instance == null) {
            instance = new UserSnapsDataStore(application);
        }
    }

    public static UserSnapsDataStore getInstance() {
        return instance;
    }

    private static float getFloatColumn(Cursor cursor, String name) {
        return cursor.getFloat(cursor.getColumnIndexOrThrow(name));
    }

    private UserSnapsDataStore(Application application) {
        UserSnapsDbHelper databaseHelper = new UserSnapsDbHelper(application);
        SqlBrite sqlBrite = SqlBrite.create();
        // SqlBrite runs queries on the io scheduler and re-emits a query when the tables it
        // watches are written through this BriteDatabase.
        database = sqlBrite.wrapDatabaseHelper(databaseHelper, Schedulers.io());

        this.context = application;
    }

    /**
     * Persist the scan details for a snap as well as copying a bitmap of the photo
     * shown behind the snap
     *
     * @param imageUri     the image from which the snap was taken
     * @param displayStart the point for the top left of the snap
     * @param displayEnd   the point for the bottom right of the snap
     * @return the created snap model
     */
    public SwatchModel saveSnap(Uri imageUri, PointF displayStart, PointF displayEnd) throws IOException {
        ContentValues coordinateValues = buildCoordinateValues(displayStart, displayEnd);

        BriteDatabase.Transaction transaction = database.newTransaction();

        // If writeImageFile throws, markSuccessful is skipped and end() rolls back the
        // transaction, so the inserted row is not kept.
        try {
            // save coordinates, storing id
            long snapId = database.insert(
                    "user_snaps",
                    coordinateValues,
                    SQLiteDatabase.CONFLICT_IGNORE);

            // save a copy of the image under the snap id
            writeImageFile(imageUri, snapId);

            transaction.markSuccessful();

            return new SwatchModel(snapId, imageUri, displayStart, displayEnd);

        } finally {
            transaction.end();
        }
    }

    /**
     * displayStart supplies x1 and y1, and displayEnd supplies x2 and y2, passed in x1, x2, y1, y2
     * order; for example, start (10,20) and end (110,220) become 10, 110, 20, 220.
     */
    private ContentValues buildCoordinateValues(PointF displayStart, PointF displayEnd) {
        return UserSnapsDatabase.coordinateValues(
                displayStart.x, displayEnd.x,
                displayStart.y, displayEnd.y);
    }

    public Observable<List<SwatchModel>> getSnaps() {
        // Newest snaps come first, ordered by created_at. The list re-emits whenever user_snaps
        // changes through this database and is delivered on the main thread.
        return database.createQuery("user_snaps",
                "SELECT * FROM user_snaps ORDER BY DATETIME(created_at) DESC")
                .mapToList(cursorToSwatchMapper())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Func1<Cursor, SwatchModel> cursorToSwatchMapper() {
        return new Func1<Cursor, SwatchModel>() {
            @Override
            public SwatchModel call(Cursor cursor) {
                return toSwatchModel(cursor);
            }

            public SwatchModel toSwatchModel(Cursor cursor) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                // The image location is rebuilt from the row id, not read from a column.
                Uri imageUri = getImageUri(context, id);

                if (imageUri == null) {
                    return null;
                }

                float x1 = getFloatColumn(cursor, "coord_x1");
                float x2 = getFloatColumn(cursor, "coord_x2");
                float y1 = getFloatColumn(cursor, "coord_y1");
                float y2 = getFloatColumn(cursor, "coord_y2");

                // The columns are paired back into points the same way buildCoordinateValues split
                // them.
                PointF displayStart = new PointF(x1, y1);
                PointF displayEnd = new PointF(x2, y2);

                return new SwatchModel(id, imageUri, displayStart, displayEnd);
            }
        };
    }

    private void writeImageFile(Uri imageUri, long snapId) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();

        Bitmap image = ImageUtils.decodeImage(context.getContentResolver(), imageUri, opts);

        File file = getImageFile(context, snapId);

        FileOutputStream out = new FileOutputStream(file);

        // The decoded bitmap is re-encoded at quality 100 into the id-named file, overwriting any
        // file already there.
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    private static File getImageFile(Context context, long snapId) {
        File directory = context.getDir("UserSnapsImages", Context.MODE_PRIVATE);

        return new File(directory, snapId + ".png");
    }

    private static Uri getImageUri(Context context, long snapId) {
        return Uri.fromFile(getImageFile(context, snapId));
    }

    public void deleteSnap(SwatchModel swatch) {
        // The row is deleted before the image. An IOException from deleting the image is only
        // printed, so the row stays deleted.
        database.delete("user_snaps", "id = ?", String.valueOf(swatch.getId()));

        try {
            ImageUtils.deleteImage(swatch.mFullImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
