/*
 * Builds the building section's UI model from a parsed Building. The logo, the overview and each
 * tuple are handed to their own from() mappers. The four header fields go to the PDUiModel
 * constructor, and sectionType returns sectionName.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.Building

class PDBuildingUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
   val projectUrl:String?,
   val logo: PDBuildingUiLogo?,
   val overview: PDBuildingProjectOverview?,
   val tuples:List<PDBuildingUiTuple>?

): PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    /**
     * The getter reads sectionName on every access and stores no copy of its own.
     */
    override val sectionType: PdSectionName
        get() = sectionName
    companion object{
        fun from(building:Building?):PDBuildingUiModel{
            // When building or its tuples are null this list stays empty, so tuples is never null
            // on a model built here.
            val tuples = mutableListOf<PDBuildingUiTuple>()
            building?.tuples?.forEach { tuple ->
                tuples.add(PDBuildingUiTuple.from(tuple))
            }
            // A null building still yields a model: the header fields and projectUrl are null,
            // logo is a non-null object with null fields, and overview is null.
            return PDBuildingUiModel(
                componentId =building?.componentId,
                heading  =building?.heading,
                subHeading  = building?.subHeading,
                menuTabTitle = building?.menuTabTitle,
                projectUrl = building?.projectUrl,
                logo = PDBuildingUiLogo.from(building?.logo),
                overview = PDBuildingProjectOverview.from(building?.overview),
                tuples = tuples
            )
        }
    }

}
