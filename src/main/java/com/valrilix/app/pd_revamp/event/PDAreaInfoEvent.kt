/*
 * Event carrying a non-null list of SummaryUiInfoText entries, posted under the name "AreaInfo".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiInfoText

data class PDAreaInfoEvent(
    val infoText: List<SummaryUiInfoText>
) : BaseEvent("AreaInfo")
