/*
 * Wraps a required, non-null prop-alert UI model as a single event.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropAlertUiModel

data class PdPropAlertEvent(val pdPropAlertUiModel: PDPropAlertUiModel) :
    BaseEvent("PdPropAlert")
