package com.solvizo.sdk.log;

/**
 * Records an uncaught crash in the SDK log, then hands it to the handler that was the default
 * before, so the process still ends as it would have.
 */
public class OwnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("crash", thread.getName() + ": " + android.util.Log.getStackTraceString(e));
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
