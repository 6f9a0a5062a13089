/*
 * Builds a facilities section for the UI from either of two source models, turning each source
 * tuple into a row through PDUiFacilitiesTuple.from. The section type is not fixed by this class:
 * it follows the sectionName inherited from PDUiModel.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.EssentialFacilities
import com.valrilix.app.pd_revamp.model.Facilities

class PDUiFacilities(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuHeader: String?,
    val tuples: List<PDUiFacilitiesTuple>
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuHeader
) {
    companion object {
        fun from(facilities: Facilities): PDUiFacilities = PDUiFacilities(
            componentId = facilities.componentId,
            heading = facilities.heading,
            subHeading = facilities.subHeading,
            menuHeader = facilities.menuTabTitle,
            tuples = facilities.tuples.map { PDUiFacilitiesTuple.from(it) }
        )

        /**
         * A null input still yields a section, with null heading and subHeading and no tuples.
         * componentId and menuHeader are set to empty strings here rather than copied from the
         * source.
         */
        fun from(facilities: EssentialFacilities?): PDUiFacilities =
            PDUiFacilities(
                componentId = "",
                heading = facilities?.heading,
                subHeading = facilities?.subHeading,
                menuHeader = "",
                tuples = facilities?.tuples?.map { PDUiFacilitiesTuple.from(it) } ?: kotlin.run { emptyList() }
            )
    }

    /**
     * Reads DUMMY until sectionName is assigned.
     */
    override val sectionType: PdSectionName
        get() = sectionName
}
