/*
 * Wraps a possibly null LandmarkLayer as a PDUiModel section, passing its landmark tuples and eoi
 * through unchanged.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.Eoi
import com.valrilix.app.pd_revamp.model.LandmarkLayer
import com.valrilix.app.pd_revamp.model.LandmarkLayerTuple
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

class PDLandmarkLayerUiModel(componentId: String?, heading: String?, subHeading: String?, val tuple: List<LandmarkLayerTuple>?, val eoi: Eoi?) : PDUiModel(componentId,heading,subHeading) {
    override val sectionType: PdSectionName get() = sectionName

    companion object {
        fun from(layer: LandmarkLayer?): PDLandmarkLayerUiModel{
            // A null layer still yields a model with every field null. Null entries are dropped
            // from tuples, and subHeading is always null.
            return PDLandmarkLayerUiModel(layer?.componentId,layer?.heading, null, layer?.tuples?.filterNotNull(),layer?.eoi)
        }
    }
}
