/*
 * Wraps an AvailabilityAndTerms section as a PDUiModel, copying its heading fields and mapping
 * every tuple, in order, through PDUiAvailabilityTermsTuple.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.AvailabilityAndTerms

class PDUiAvailabilityTerms(componentId: String?,
                            heading: String?,
                            subHeading: String?,
                            menuTabTitle: String?,
                            val tuples: List<PDUiAvailabilityTermsTuple>): PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    override val sectionType: PdSectionName get() = sectionName
    companion object {
        /**
         * tuples is mapped directly, so the result has one entry per source tuple, and an empty
         * source gives an empty list.
         */
        fun from(terms: AvailabilityAndTerms) = PDUiAvailabilityTerms(
            componentId = terms.componentId,
            heading = terms.heading,
            subHeading = terms.subHeading,
            menuTabTitle = terms.menuTabTitle,
            tuples = terms.tuples.map { PDUiAvailabilityTermsTuple.from(it) }
        )
    }
}
