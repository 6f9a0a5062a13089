package com.valrilix.app.xid_revamp.xidutils

/** Tracking values shared by the project page's screens. */
object XidTrackingHelper {
    /** The page name the project page is tracked under. */
    @JvmStatic
    fun getPageName(): String = XidConstants.xidTag
}
