package com.valrilix.app.clickstreamsdk.tracking_send

/** Hands validated tracking events to the sink that sends them (TrackingSender by default). */
class TrackingDispatcher(private val sink: TrackingSink = TrackingSender()) : TrackingSink by sink
