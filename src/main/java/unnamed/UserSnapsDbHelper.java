/*
 * Opens the version-1 SQLite database "user_snaps.db" with one table of snaps, each holding two x
 * and two y float coordinates and a creation time that defaults to the insert time.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserSnapsDbHelper extends SQLiteOpenHelper {

    public UserSnapsDbHelper(Context context) {
        super(context, "user_snaps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_snaps("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"

                        + "coord_x1 FLOAT NOT NULL,"
                        + "coord_x2 FLOAT NOT NULL,"
                        + "coord_y1 FLOAT NOT NULL,"
                        + "coord_y2 FLOAT NOT NULL,"

                        + "created_at DATETIME DEFAULT CURRENT_TIMESTAMP"
                        + ")"
        );
    }

    /**
     * Does nothing, so raising the version number leaves the existing schema and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
