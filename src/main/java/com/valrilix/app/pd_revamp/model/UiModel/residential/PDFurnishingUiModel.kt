/*
 * Builds the furnishing details model. Each raw furnishing becomes a PDFurnishingSection, and the
 * sticky EOI entries are converted through PDEOIModel.from. The bottom sheet title and the shared
 * heading fields pass straight through.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.FurnishingDetails
import com.valrilix.app.pd_revamp.model.UiModel.PDEOIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDFurnishingUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val furnishing: List<PDFurnishingSection>?,
    val bottomSheetTitle: String?,
    val stickyEoi: List<EoiData>?
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle
) {
    override val sectionType: PdSectionName
        get() = sectionName

    companion object {
        fun from(details: FurnishingDetails): PDFurnishingUiModel {

            return PDFurnishingUiModel(
                componentId = details.componentId,
                heading = details.heading,
                subHeading = details.subHeading,
                menuTabTitle = details.menuTabTitle,
                furnishing = details.furnishings.map {
                    // furnishings is mapped without a null check, giving one section per entry in
                    // the same order.
                    PDFurnishingSection.from(it)
                },
                bottomSheetTitle = details.bottomSheetTitle,
                stickyEoi = details.stickyEoi?.mapNotNull {
                    // A null stickyEoi list becomes empty, and any entry for which PDEOIModel.from
                    // returns null is dropped, so the result never holds null entries.
                    PDEOIModel.from(it)
                }.orEmpty()
            )
        }
    }
}
