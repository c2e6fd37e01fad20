package com.lanviza.crash;

/**
 * Told by GlobalCrashHandler about the first uncaught exception of the process.
 */
public interface CrashListener {
    void onUncaughtException(Thread thread, Throwable throwable);
}
