/*
 * Builds the view-brochure section model by running the raw Documents response through
 * XidUiMapper, then overriding the brochure layer's heading, subheading and interest form. The
 * resulting layer is passed to the base model as its xidUiModel, so the section renders from that
 * brochure data.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.mapper.XidUiMapper
import com.valrilix.app.xid_revamp.model.RawModel.Documents
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.UIBrochureLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

class PDViewBrochureUiModel(componentName: String?,
                            heading: String?,
                            subHeading: String?,
                            menuTabTitle: String?,
                            private var viewBrochureXidUiModel: XidUiModel?) : PDUiModel(componentName, heading, subHeading, menuTabTitle, xidUiModel = viewBrochureXidUiModel) {

    override val sectionType: PdSectionName get() {
        return sectionName
    }

    companion object {

        fun from(response: Documents, cityNameLowerCase: String?, sectionOrder: String?): PDViewBrochureUiModel {
            val xidUiModel = getBrochureXidUiModel(response, cityNameLowerCase, sectionOrder)
            // If the mapper returns null or a non-brochure model, the safe cast gives null, every
            // following assignment is skipped, and the section is built with a null xid model.
            val uiBrochureData = xidUiModel as? UIBrochureLayerData
            uiBrochureData?.heading = response.heading
            uiBrochureData?.subHeading = response.subHeading
            // Replaces the interest form with fixed button and dialog texts but keeps the source
            // and confIdProfileId the mapper produced.
            uiBrochureData?.detailEoiData = EoiData("I_AM_INTERESTED", "I'm interested",
                    uiBrochureData?.detailEoiData?.source, uiBrochureData?.detailEoiData?.confIdProfileId,
                    "Share interest", "Fill in your details to share your interest", "I'm interested in this property")

            return PDViewBrochureUiModel(response.componentName,
                    response.heading, response.subHeading, response.menuTabTitle, uiBrochureData)
        }

        /**
         * A new mapper is made for each call, configured with the city name and section order.
         */
        private fun getBrochureXidUiModel(response: Documents, cityNameLowerCase: String?, sectionOrder: String?): XidUiModel? {
            return XidUiMapper(cityNameLowerCase, sectionOrder).mapDocuments(response)
        }
    }
}
