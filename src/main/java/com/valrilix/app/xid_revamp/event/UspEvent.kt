/*
 * Posts a USP event tagged with the USP type name, carrying its section, the layer data to show
 * and an optional model.
 */
package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUspUiModel
import com.valrilix.app.xid_revamp.model.UiModel.UIUspLayerData
import com.valrilix.app.xid_revamp.xidutils.XidEventType
import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * layerData is required, while uspModel defaults to null.
 */
class UspEvent constructor(
    private val sectionType: XidSection,
    val layerData: UIUspLayerData,
    val uspModel: PDUspUiModel? = null
) :
    BaseEvent(XidEventType.USP.name)
