package com.valrilix.app.homepage_v2

/**
 * Implemented by the host of the profile page, which is told when the user has logged out there.
 */
interface RentHistoryListener {
    fun onLogoutComplete()
}
