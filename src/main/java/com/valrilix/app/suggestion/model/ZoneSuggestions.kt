package com.valrilix.app.suggestion.model

/**
 * The zones suggested for the searched location: a heading, the zone rows, and the tracking data
 * that every row of the section carries.
 */
class ZoneSuggestions(
    val heading: String,
    val zoneItems: List<ZoneSuggestionItem>
) {
    private var customObj: Map<String, Any>? = null

    val trackingCustomObj: Map<String, Any>?
        get() = customObj

    fun setTrackingCustomObj(trackingCustomObj: Map<String, Any>?) {
        customObj = trackingCustomObj
    }
}
