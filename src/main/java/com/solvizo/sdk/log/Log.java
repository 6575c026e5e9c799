package com.solvizo.sdk.log;

import android.content.Context;

/**
 * SDK log. Lines go to logcat from the first call on; after init they are also appended to
 * sdk.log in the app's files directory, until destory.
 */
public class Log {

    private static java.io.File file;

    public static void init(Context context) {
        file = new java.io.File(context.getFilesDir(), "sdk.log");
    }

    public static void destory() {
        file = null;
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, "" + msg);
        write("E", tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, "" + msg);
        write("W", tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, "" + msg);
        write("I", tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, "" + msg);
        write("D", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (file == null) {
            return;
        }
        try (java.io.FileWriter out = new java.io.FileWriter(file, true)) {
            out.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
        }
    }
}
