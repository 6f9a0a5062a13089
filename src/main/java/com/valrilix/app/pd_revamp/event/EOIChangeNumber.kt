/*
 * Event carrying an optional EOI string, posted under the name "EOIChangeNumber".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

data class EOIChangeNumber(
    val eoiData: String?
) : BaseEvent("EOIChangeNumber")
