/*
 * Event with optional property data, a position and an optional widget tag, labelled
 * Recommendation for BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

data class PDRecomPropClickEvent(
    val propertyData: ArrayList<String>?, val position: Int, val widgetTag: String?
) : BaseEvent("Recommendation") {
}
