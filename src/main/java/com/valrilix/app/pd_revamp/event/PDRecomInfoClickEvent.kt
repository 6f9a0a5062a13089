/*
 * Event carrying a recommendation type string; BaseEvent is built with no label.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

data class PDRecomInfoClickEvent(
    val recomType: String
) : BaseEvent()
