/*
 * Event carrying a property-details UI model with optional EOI data and title, posted as "Property
 * Details"; only item is required, so the other two may be null.
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPropertyDetailsUIModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

data class PDAllPropertyDetailsEvent(
    val item: PDPropertyDetailsUIModel,
    val eoiData: EoiData?,
    val title: String?
) : BaseEvent("Property Details")
