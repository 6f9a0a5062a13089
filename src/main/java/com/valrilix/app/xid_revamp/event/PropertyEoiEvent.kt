package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

/** The contact button of a listed property was tapped. */
class PropertyEoiEvent(
    val eoiData: EoiData?,
    val propertyModel: PropertiesModel?
) : BaseEvent("PropertyEoiEvent")
