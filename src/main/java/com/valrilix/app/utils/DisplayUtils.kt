package com.valrilix.app.utils

import android.content.Context

/** Converts dp values to pixels for the given context's display. */
object DisplayUtils {

    @JvmStatic
    fun dpToPixelsCtx(context: Context?, dp: Number): Int = AppUtils2.dpToPixelsCtx(context, dp)

    @JvmStatic
    fun dpToPixels(context: Context?, dp: Number): Int = AppUtils2.dpToPixels(context, dp)
}
