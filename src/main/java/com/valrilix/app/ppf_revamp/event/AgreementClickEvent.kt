package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFPairSelectionUiModel

/**
 * Posted when a pair-selection field (agreement duration, flooring type) is tapped; items is the
 * field whose choices the sheet lists (options names the same field).
 */
class AgreementClickEvent(val items: PPFPairSelectionUiModel) : BaseEvent() {
    val options: PPFPairSelectionUiModel
        get() = items
}
