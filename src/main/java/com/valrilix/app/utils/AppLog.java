package com.valrilix.app.utils;

import android.util.Log;

/**
 * The app's logger: writes to logcat through android.util.Log (Logger2 is its silent twin). A null
 * tag or message is logged as "null"; messages may be any object and are logged as their string.
 */
public class AppLog {

	private static final String DEFAULT_TAG = "ValriLix";

	private static String tag(String tag) {
		return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
	}

	public static void logDebug(String tag, Object msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void logDebugWithCause(String tag, Object msg, Throwable th) {
		Log.d(tag(tag), String.valueOf(msg), th);
	}

	public static void debug(String tag, Object msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void d(Object msg) {
		Log.d(DEFAULT_TAG, String.valueOf(msg));
	}

	public static void log(String tag, Object msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void logInt(int value) {
		Log.d(DEFAULT_TAG, String.valueOf(value));
	}

	public static void logStdout(Object msg) {
		System.out.println(msg);
	}

	public static void logInfo(String tag, Object msg) {
		Log.i(tag(tag), String.valueOf(msg));
	}

	public static void logInfoWithCause(String tag, Object msg, Throwable th) {
		Log.i(tag(tag), String.valueOf(msg), th);
	}

	public static void logWarning(String tag, Object msg) {
		Log.w(tag(tag), String.valueOf(msg));
	}

	public static void logVerbose(String tag, Object msg) {
		Log.v(tag(tag), String.valueOf(msg));
	}

	public static void logError(String tag, Object msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}

	public static void e(String tag, Object msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}
}
