package com.valrilix.app.factory.mangers

import android.os.Bundle

/**
 * The tracking calls as callers make them, passed on to the app's AnalyticsManager: event maps
 * (carrying their "tracking_manager" TrackingConfig) go to trackProperties, named events with a
 * Bundle to trackEvent.
 */
class TrackingManager(private val manager: AnalyticsManager) {

    // trackProperties removes the "tracking_manager" entry, so it gets a copy of the caller's map.
    fun trackEvent(eventData: Map<String, Any?>) {
        manager.trackProperties(HashMap(eventData))
    }

    fun sendTracking(eventData: Map<String, Any?>) {
        trackEvent(eventData)
    }

    fun logEvent(eventName: String, bundle: Bundle?) {
        manager.trackEvent(eventName, bundle)
    }
}
