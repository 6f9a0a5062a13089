package com.valrilix.app.factory.mangers

/**
 * Configure Trackers which you want to supporting
 */

class TrackingConfig(
    val trackers: List<AnalyticsProvider>,
    private val source: String? = null,
    private val enabled: Boolean?= null
)
