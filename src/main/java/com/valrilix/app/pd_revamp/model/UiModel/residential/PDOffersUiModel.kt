/*
 * Builds an offers section by running OffersRawModel through XidUiMapper with the caller's source
 * and preference. It then writes the raw title and subHeading onto the mapped XidOffersUIData. The
 * mapped object is handed to PDUiModel as xidUiModel, and a result of any other type is passed as
 * null.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.mapper.XidUiMapper
import com.valrilix.app.xid_revamp.model.RawModel.OffersRawModel
import com.valrilix.app.xid_revamp.model.UiModel.XidOffersUIData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

class PDOffersUiModel(componentId: String?,
                      heading: String?,
                      subHeading: String?,
                      menuTabTitle: String?,
                      xidUiModel: XidUiModel?) : PDUiModel(componentId,heading,subHeading,menuTabTitle,xidUiModel = xidUiModel) {
    override val sectionType: PdSectionName get() = sectionName

    companion object {
        fun from(offerRaw: OffersRawModel, source: String?, preference: String?): PDOffersUiModel{
            val xidUiModel = getOffersXidUiModel(offerRaw, source, preference)
            (xidUiModel as? XidOffersUIData)?.heading = offerRaw.title
            (xidUiModel as? XidOffersUIData)?.subHeading = offerRaw.subHeading
            // menuTabTitle is kept only when offersData.data is non-null. Otherwise, or if the
            // title itself is null, an empty string is passed, so null data gives "".
            return PDOffersUiModel(offerRaw.componentId, offerRaw.title, offerRaw.subHeading,
                (if(offerRaw.offersData?.data != null) offerRaw.menuTabTitle else null) ?: "", xidUiModel as? XidOffersUIData)
        }

        private fun getOffersXidUiModel(offerRaw: OffersRawModel, source: String?, preference: String?): XidUiModel?{
            return XidUiMapper(source,preference).mapOffers(offerRaw)
        }

    }
}
