package com.valrilix.app.customviews.chipInputView.chiplib

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {

    /**
     * The activity a view's context belongs to, found by unwrapping context wrappers; null when
     * the context is not tied to an activity.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
