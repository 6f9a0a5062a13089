// Stand-in for PayU's CrashLogger (com.payu:crashlogger, not served): writes the library's log lines to the Android log.
package com.payu.crashlogger

import android.util.Log

object CrashLogger {

    private const val TAG = "CrashLogger"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
