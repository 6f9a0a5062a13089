package com.valrilix.app.clickstreamsdk.tracking_validation

import com.valrilix.app.clickstreamsdk.TrackingEvent

/** Checks a tracking event's view and, when it is a valid trackable section, sends the event. */
interface TrackingValidation {
    fun sendClickTrackingForSection(event: TrackingEvent)
    fun sendImpressionTrackingForValidSection(event: TrackingEvent)
}
