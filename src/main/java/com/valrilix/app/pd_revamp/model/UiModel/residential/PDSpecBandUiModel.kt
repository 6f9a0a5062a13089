/*
 * Builds the UI model for a spec band section from a SpecBand. Header fields are copied directly,
 * and each tuple is converted to a PDSpecBandUiTuple.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.SpecBand
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

class PDSpecBandUiModel(
    componentId: String,
    heading: String,
    subHeading: String,
    menuTabTitle: String,
    val tuples: List<PDSpecBandUiTuple>
) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {

    override val sectionType: PdSectionName get() {
        return sectionName
    }

    companion object {
        fun from(band: SpecBand): PDSpecBandUiModel{
            // Tuples are converted in their original order. An empty band gives an empty list, and
            // band.tuples is not null-checked, so it must be present.
            val tuples = arrayListOf<PDSpecBandUiTuple>()
            band.tuples.forEach {
                tuples.add(PDSpecBandUiTuple.from(tuple = it))
            }
            return PDSpecBandUiModel(
                componentId = band.componentId,
                heading = band.heading,
                subHeading = band.subHeading,
                menuTabTitle = band.menuTabTitle,
                tuples = tuples
            )
        }
    }

}
