/*
 * Offers debug, info, warning, verbose, error, stdout and error-code logging entry points that
 * ignore their arguments. Callers still build their message strings before calling.
 */
package com.valrilix.app.utils;

// Logging is disabled: every method is a no-op.
public class Logger2 {

	public static void logDebug(final String logMsg, String msg) {
	}
	

	public static void logDebugWithCause(final String logMsg, String msg,Throwable th) {
	}


	public static void logInt(int errorCode) {
	}

	public static void logStdout(String errMsg) {
	}

	public static void logInfo(final String tag, String msg) {
	}
	
	public static void logInfoWithCause(final String tag, String msg,Throwable th) {
	}

	public static void logWarning(final String tag, String msg) {
	}

	public static void logVerbose(final String tag, String msg) {
	}

	public static void logError(final String tag, String msg) {
	}
}
