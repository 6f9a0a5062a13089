/*
 * Event wrapping one PDHighlightTuple, passing the fixed label "Key Highlights" to BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDHighlightTuple

data class PDKeyHighlightEvent(
    val highlight: PDHighlightTuple
) : BaseEvent("Key Highlights")
