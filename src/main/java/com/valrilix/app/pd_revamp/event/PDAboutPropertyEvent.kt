/*
 * Event bundling an about-property UI model with an optional title, EOI data and showFrom label,
 * plus a required SectionType for tracking, posted as "About Property".
 */
package com.valrilix.app.pd_revamp.event

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDAboutPropertyUiModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

data class PDAboutPropertyEvent(
    val item: PDAboutPropertyUiModel,
    val title: String?,
    val eoiData: EoiData?,
    val showFrom: String?,
    val trackingSection: SectionType
) : BaseEvent("About Property")
