/*
 * Builds a device-info Bundle, adds the exception's message, its JSON form and the URI under fixed
 * keys, then saves it under the given type.
 */
package com.valrilix.app.utils

import android.content.Context
import android.os.Bundle
import com.valrilix.app.extensions.toJsonString

public suspend fun imageUtilCatchLog(context: Context, e: Exception, uri: String, type: String) {
    val catchLog: Bundle = AndroidUtils.buildDeviceBundle(context)
    catchLog.putString("cause", e.message)
    catchLog.putString("exception", e.toJsonString())
    catchLog.putString("extras", uri)
    AndroidUtils.saveBundleAsync(catchLog, type)
}
