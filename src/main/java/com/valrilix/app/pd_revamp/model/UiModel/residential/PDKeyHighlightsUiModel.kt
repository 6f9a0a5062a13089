/*
 * Maps a KeyHighlights payload into a PDUiModel section. Each raw highlight goes through
 * PDHighlightTuple.from, which in turn converts its own entries, so the whole nested list is
 * rebuilt as UI tuples. The header fields go straight to the PDUiModel constructor, while limit
 * and actionText stay on this model.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.KeyHighlights
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

class PDKeyHighlightsUiModel(componentId: String?,
                             heading: String?,
                             subHeading: String?,
                             menuTabTitle: String?,
                             val highlights: List<PDHighlightTuple>,
                             val limit: String, val actionText: String) : PDUiModel(componentId,
    heading,
    subHeading,
    menuTabTitle){
    /**
     * Returns whatever sectionName the base class holds, since this class never sets it.
     */
    override val sectionType: PdSectionName get() = sectionName

    companion object {
        fun from(highlights: KeyHighlights): PDKeyHighlightsUiModel{
            val highlightsList = mutableListOf<PDHighlightTuple>()
            highlights.highlights.forEach { highlight ->  highlightsList.add(PDHighlightTuple.from(highlight)) }
            return PDKeyHighlightsUiModel(highlights.componentId, highlights.heading, highlights.subHeading, highlights.menuTabTitle, highlightsList, highlights.limit, highlights.actionText)
        }
    }
}
