/*
 * Event with an optional PropertiesModel, a widget tag and an adapter position; it uses the same
 * Recommendation label as PDRecomPropClickEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.PropertiesModel

data class PDRecomPropEOIEvent(
    val propertiesModel: PropertiesModel?, val widgetTag: String?, val adapterPosition: Int
) : BaseEvent("Recommendation")
