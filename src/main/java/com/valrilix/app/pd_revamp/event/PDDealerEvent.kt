/*
 * Event wrapping a whole PDUiModel, posted under the name "PdDealer".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

data class PDDealerEvent(val pdUiModel: PDUiModel) : BaseEvent("PdDealer")
