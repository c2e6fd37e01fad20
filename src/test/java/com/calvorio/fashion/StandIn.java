package com.calvorio.fashion;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvorio.server.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test support: one stand-in server per test JVM, with the app's address settings pointing at it,
 * and a wait for the app's background loads.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized String start() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("calvorio.api.url", server.baseUrl());
        System.setProperty("calvorio.files.url", server.baseUrl());
        return server.baseUrl();
    }

    /** Runs the main looper until the condition holds (background loads post back to it). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advancing the clock also runs the frame callbacks (layout passes).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
