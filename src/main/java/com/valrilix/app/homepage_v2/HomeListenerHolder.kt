package com.valrilix.app.homepage_v2

/**
 * Implemented by the host of the home page fragments: what a home page asks of its host
 * (show the recent activity, open the hamburger menu, drop a pending tab switch).
 */
interface HomeListenerHolder {
    fun onRecentActivityRequested()

    fun openHamburgerMenu()

    fun clearPending()
}
