package com.valrilix.app.utils

object TimeUtil {
    /** True once [windowInMillis] or more have passed from [lastInMillis] to [nowInMillis]. */
    @JvmStatic
    fun isWindowElapsed(lastInMillis: Long, nowInMillis: Long, windowInMillis: Long): Boolean =
        nowInMillis - lastInMillis >= windowInMillis
}
