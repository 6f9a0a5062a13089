package com.valrilix.app.clickstreamsdk.tracking_send

import com.valrilix.app.clickstreamsdk.TrackingEvent

/** Receives the tracking events that passed validation and sends them on. */
interface TrackingSink {
    fun sendClickTracking(event: TrackingEvent)
    fun sendSectionViewTracking(event: TrackingEvent)
}
