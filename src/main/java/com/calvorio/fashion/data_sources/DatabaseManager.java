/*
 * Cleanup deletes the app's snap database file through the Application context and removes nothing
 * else.
 */
package com.calvorio.fashion.data_sources;

import android.app.Application;

public class DatabaseManager {

    public static void cleanup(Application application) {
        deleteSnapDatabase(application);
    }

    private static void deleteSnapDatabase(Application application) {
        application.deleteDatabase("snap.db");
    }

}
