// Stand-in for PayU's crashlogger log extension (com.payu:crashlogger, not served): hands a string to CrashLogger.log.
package com.payu.crashlogger.network

import com.payu.crashlogger.CrashLogger

internal fun String.log() {
    CrashLogger.log(this)
}
