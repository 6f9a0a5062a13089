/*
 * Represents the residential facilities section as a UI model holding two parts built from one
 * Facilities payload. Essential facilities become a PDUiFacilities and unique facilities become a
 * PDUiAmenitiesModel.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.Facilities
import com.valrilix.app.pd_revamp.model.UiModel.PDUiAmenitiesModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiFacilities
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

/**
 * Both facility parts are non-null constructor values, so a model of this type always carries the
 * two lists' UI forms.
 */
class PDResFacilitiesUiModel(componentId: String?, heading: String?, subHeading: String?, menuTabTitle: String?, val essentialFacilities:PDUiFacilities, val uniqueFacilities : PDUiAmenitiesModel) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    override val sectionType: PdSectionName get() {
        return this.sectionName
    }

    companion object{
        /**
         * Copies the four header fields unchanged and delegates each facility list to its own
         * model's from() converter.
         */
        fun from(facilities: Facilities):PDResFacilitiesUiModel{
            return PDResFacilitiesUiModel(facilities.componentId, facilities.heading, facilities.subHeading,facilities.menuTabTitle, PDUiFacilities.from(facilities.essentialFacilities), PDUiAmenitiesModel.from(facilities.uniqueFacilities))
        }
    }
}
