package com.valrilix.app.clickstreamsdk.helper

/** The kind of tracking an event goes to; clickstream tracking (CS_TRACK) is the one in use. */
enum class TrackEventType {
    CS_TRACK
}
