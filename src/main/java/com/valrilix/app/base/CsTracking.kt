package com.valrilix.app.base

import com.valrilix.app.clickstream.model.TrackingModel2

/**
 * Clickstream tracking hand-off of the view models: the callback receives each tracking model the
 * view model produces and passes it on to its screen.
 */
object CsTracking {
    interface CsTrackingCallback {
        fun sendCsTracking(trackingModel: TrackingModel2)
    }
}
