/*
 * Event carrying one furnishing UI model together with an integer position, posted under the name
 * "Furnishing".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDFurnishingUiModel

data class PDAllFurnishingEvent(
    val furnishing: PDFurnishingUiModel,
    val position: Int
) : BaseEvent("Furnishing")
