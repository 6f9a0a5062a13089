/*
 * Uses the same BaseEvent string as SectionItemClickEvent, but its map allows null values.
 */
package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

class SectionItemClickAlternateEvent(val data: Map<String, Any?>) : BaseEvent("SectionItemClick") {
    companion object
}
