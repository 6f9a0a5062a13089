/*
 * Holds performance-tracking switches, with FPS settings that may be null.
 */
package com.valrilix.app.model

data class AppPerformanceMeasureConfigModel(
        val firebase_performance: Boolean,
        val jank_performance: Boolean,
        val fps_performance: FPSPerformance?
)
