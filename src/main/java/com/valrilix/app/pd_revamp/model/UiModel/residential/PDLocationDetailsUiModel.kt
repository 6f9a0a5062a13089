/*
 * Copies a LocationDetails payload field by field into a PDUiModel section and adds a
 * PdSectionName chosen by the caller as scrollToComponentId. The header fields go to the base
 * class, while locality, building, rating and review count text stay on this model.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.LocationDetails
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

class PDLocationDetailsUiModel(componentId: String?,
                               heading: String?,
                               subHeading: String?,
                               menuTabTitle: String?,
                               val localityName: String?,
                               val buildingName: String?,
                               val rating: String?,
                               val reviewCountText: String?,
                               val scrollToComponentId: PdSectionName?) : PDUiModel(componentId,heading,subHeading,menuTabTitle){
    override val sectionType: PdSectionName get() = sectionName

    companion object {
        /**
         * The name argument becomes scrollToComponentId, because nothing in LocationDetails
         * supplies that value.
         */
        fun from(locationDetails: LocationDetails, name: PdSectionName): PDLocationDetailsUiModel{
            return PDLocationDetailsUiModel(locationDetails.componentId, locationDetails.heading, locationDetails.subHeading, locationDetails.menuTabTitle,locationDetails.localityName,locationDetails.buildingName,locationDetails.rating,locationDetails.reviewCountText, name)
        }
    }
}
