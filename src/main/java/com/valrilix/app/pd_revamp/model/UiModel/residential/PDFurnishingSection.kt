/*
 * Wraps one furnishing group as a section model holding its action text and spec-band rows, with
 * each row converted by PDSpecBandUiTuple.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.Furnishing
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

/**
 * Only three values reach PDUiModel, so no menu tab title is set.
 */
class PDFurnishingSection(
    val actionText: String?,
    componentId: String?,
    heading: String?,
    subHeading: String?,
    val tuples: List<PDSpecBandUiTuple>?
) : PDUiModel(componentId, heading, subHeading) {
    /**
     * Fixed to RES_FURNISHING rather than read from sectionName.
     */
    override val sectionType: PdSectionName
        get() = PdSectionName.RES_FURNISHING

    companion object {
        /**
         * componentId is always null for these sections.
         */
        fun from(furnishing: Furnishing): PDFurnishingSection =
            PDFurnishingSection(
                componentId = null,
                actionText = furnishing.actionText,
                heading = furnishing.heading,
                subHeading = furnishing.subHeading,
                tuples = furnishing.tuples.map { PDSpecBandUiTuple.from(it) }
            )
    }
}
