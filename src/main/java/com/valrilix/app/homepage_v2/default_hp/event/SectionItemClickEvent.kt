/*
 * Section click event with non-null map values; SectionItemClickAlternateEvent uses the same
 * string.
 */
package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

class SectionItemClickEvent(val data: Map<String, Any>) : BaseEvent("SectionItemClick") {
    companion object
}
