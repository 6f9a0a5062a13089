package com.valrilix.app.application

import com.valrilix.app.activity.ValriLix
import com.valrilix.app.utils.AppUtils

/**
 * Writes and other reads pass straight to the backing map; only get is overridden.
 */
class FeatureFlagMap(private val flags: HashMap<String, Boolean> = HashMap()) :
    MutableMap<String, Boolean> by flags {

    // Every flag reads as false while in guest mode and no user is logged in.
    override fun get(key: String): Boolean? =
        if (AppUtils.helper.isGuestMode() && !ValriLix.isUserLoggedIn()) false else flags[key]

    fun getFlag(key: String): Boolean? = get(key)
}
