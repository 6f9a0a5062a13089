/*
 * Event carrying a PDLocationUiModel for map navigation, passing the label PDLocationUiModel to
 * BaseEvent.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDLocationUiModel

data class PDMapNavigationEvent(
    val pdLocationUiModel: PDLocationUiModel
) : BaseEvent("PDLocationUiModel")
