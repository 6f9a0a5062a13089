package com.valrilix.app.homepage_v2

import androidx.lifecycle.ViewModel

/**
 * Holds whether the feature discovery screen is waiting to be shown: it becomes pending once the
 * user logs in from the page, and the page clears it when it opens the screen, so it opens once.
 */
class FeatureDiscoveryViewModel : ViewModel() {

    private var featureDiscoveryPending = false

    fun isFeatureDiscoveryPending(): Boolean = featureDiscoveryPending

    fun setFeatureDiscoveryPending(pending: Boolean) {
        featureDiscoveryPending = pending
    }

    /** A login from the page makes feature discovery pending. */
    fun onLoginStateChanged(loggedIn: Boolean) {
        if (loggedIn) featureDiscoveryPending = true
    }
}
