/*
 * Builds a location-highlights section from a LocationHighlights payload by calling
 * UILocationHighlightsData.from. It then copies the payload's heading and subHeading onto that
 * result, so the nested model and this wrapper carry the same header. The nested model is handed
 * to PDUiModel as xidUiModel.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.model.RawModel.LocationHighlights
import com.valrilix.app.xid_revamp.model.UiModel.UILocationHighlightsData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

class PDLocationHighlightUiModel(componentId: String?,
                                 heading: String?,
                                 subHeading: String?,
                                menuTabTitle: String?,
                                private var locationHighlightXidUiModel: XidUiModel?) : PDUiModel(
    componentId,heading,subHeading,menuTabTitle,xidUiModel = locationHighlightXidUiModel) {
    override val sectionType: PdSectionName get() = sectionName

    companion object {
        fun from(locationHighlights: LocationHighlights): PDLocationHighlightUiModel {
            // Both writes use a safe cast, so they are skipped if the result is null or is another
            // XidUiModel type.
            val xidUiModel = getHighlightXidUiModel(locationHighlights)
            (xidUiModel as? UILocationHighlightsData)?.heading = locationHighlights.heading
            (xidUiModel as? UILocationHighlightsData)?.subHeading = locationHighlights.subHeading
            // The same safe cast means a result that is not a UILocationHighlightsData is passed
            // on as null.
            return PDLocationHighlightUiModel(locationHighlights.componentId, locationHighlights.heading, locationHighlights.subHeading, locationHighlights.menuTabTitle, xidUiModel as? UILocationHighlightsData)
        }

        private fun getHighlightXidUiModel(locationHighlights: LocationHighlights): XidUiModel? {
            return UILocationHighlightsData.from(locationHighlights)
        }

    }
}
