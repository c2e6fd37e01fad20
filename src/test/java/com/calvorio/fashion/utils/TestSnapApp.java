package com.calvorio.fashion.utils;

import com.calvorio.fashion.data_sources.snaps.UserSnapsDataStore;
import com.calvorio.fashion.views.user.UserManager;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of the manifest's SnapApp (it looks for "Test" + that class's
 * name): the real SnapApp, started after clearing the process-wide singletons its onCreate sets up,
 * which in a test JVM would still hold the previous test's application.
 */
public class TestSnapApp extends SnapApp {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        clear(Picasso.class, "singleton");
        clear(UserManager.class, "instance");
        clear(UserSnapsDataStore.class, "instance");
        super.onCreate();
    }

    private static void clear(Class<?> type, String staticField) {
        try {
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
