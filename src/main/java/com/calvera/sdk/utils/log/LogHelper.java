/*
 * Sends log messages to Android's Log: info only when debug is on, errors always.
 */
package com.calvera.sdk.utils.log;

import android.util.Log;

/**
 * 日志输出，LOGDBUG为false时只输出错误
 */
public class LogHelper {

	private static boolean LOGDBUG = false;

	public static void setLOGDBUG(boolean debug) {
		LOGDBUG = debug;
	}

	public static void i(String tag, String msg) {
		if (LOGDBUG) {
			// String.valueOf lets a null message log as "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, Exception e) {
		// The exception's stack trace goes to the log along with its text.
		Log.e(tag, String.valueOf(e), e);
	}
}
