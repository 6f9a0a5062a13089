/*
 * Wraps a teal banner component as a page-detail UI model whose section type depends on the
 * residential flag. The factory copies only the component id from the raw TealBanner, so heading,
 * subheading and responseData start null, and responseData is a mutable slot filled later.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.homepage_v2.models.TealBannerUiModel
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.TealBanner
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

class PDTealBannerUiModel(componentId: String,
                          heading: String?,
                          subHeading: String?,
                          var responseData: TealBannerUiModel? = null,
                          isResidential : Boolean) : PDUiModel(componentId, heading, subHeading, isResidential = isResidential) {
    /**
     * Residential pages get RES_TEAL_BANNER and all others TEAL_BANNER.
     */
    override val sectionType: PdSectionName get() {
        return if (isResidential) {
            PdSectionName.RES_TEAL_BANNER
        }else{
            PdSectionName.TEAL_BANNER
        }
    }

    companion object {

        fun from(response: TealBanner, isResidential : Boolean):PDTealBannerUiModel{
            return PDTealBannerUiModel(response.componentId, null, null, null, isResidential = isResidential)
        }
    }
}
