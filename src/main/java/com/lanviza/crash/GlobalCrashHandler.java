/*
 * Keeps static state in the same pattern as CrashHandler: install puts one shared handler in front
 * of the default uncaught-exception handler and remembers what it replaced. On the first crash,
 * the registered CrashListener is notified before the exception goes on to that replaced handler.
 * uninstall restores the replaced handler but leaves the handling flag, the listener and
 * previousDefaultHandler as they are.
 */
package com.lanviza.crash;

/**
 * Installs a global crash handler that listens for uncaught exceptions and passes them to a listener.
 *
 */
public class GlobalCrashHandler {

    private static volatile boolean handling = false;
    private static Thread.UncaughtExceptionHandler defaultHandler = null;
    private static Thread.UncaughtExceptionHandler previousDefaultHandler = null;

    private static final Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            handleUncaught(thread, throwable);
        }
    };

    private static CrashListener listener;

    public static boolean isHandling() {
        return handling;
    }

    public static void install(CrashListener listener) {
        // The listener is replaced on every call, even when the handler is already installed and
        // the chain is left unchanged.
        GlobalCrashHandler.listener = listener;

        // If a different default exception handler is set, replace it with ours and keep
        // the earlier ones to pass exceptions on to.
        if (Thread.getDefaultUncaughtExceptionHandler() != uncaughtHandler) {
            previousDefaultHandler = defaultHandler;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        }
    }

    public static void uninstall() {
        if (defaultHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    private static void handleUncaught(Thread thread, Throwable throwable) {
        boolean alreadyHandling;
        synchronized (GlobalCrashHandler.class) {
            alreadyHandling = handling;
            handling = true;
        }

        // A crash is already being handled: pass this one on to the previous handler
        if (alreadyHandling) {
            Thread.UncaughtExceptionHandler next = previousDefaultHandler != null ? previousDefaultHandler : defaultHandler;
            if (next != null) {
                next.uncaughtException(thread, throwable);
            }
            return;
        }

        // handling is never reset, not even by uninstall, so only the first crash in the process
        // reaches the listener.
        if (listener != null) {
            listener.onUncaughtException(thread, throwable);
        }

        defaultHandler.uncaughtException(thread, throwable);
    }
}
