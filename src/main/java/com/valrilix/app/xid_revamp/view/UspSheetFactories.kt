package com.valrilix.app.xid_revamp.view

import com.valrilix.app.pd_revamp.model.UiModel.PDUspUiModel
import com.valrilix.app.xid_revamp.model.UiModel.UIUspLayerData

/** Builds the highlights (USP) sheet from a project page section or a property page section. */
object UspSheetFactories {
    /** The same factory, for callers that name it. */
    val factory: UspSheetFactories
        get() = this

    fun forLayerData(layerData: UIUspLayerData?, trackingSection: String?): UspBottomSheet =
        UspBottomSheet.newInstance(layerData, trackingSection)

    fun forUspModel(uspModel: PDUspUiModel?, trackingSection: String?): UspBottomSheet =
        UspBottomSheet.newInstance(uspModel, trackingSection)

    fun newInstance(uspModel: PDUspUiModel?, trackingSection: String?): UspBottomSheet =
        UspBottomSheet.newInstance(uspModel, trackingSection)
}
