/*
 * Builds the helpful-info bar section model from a raw HelpfulInfoBar plus a reported flag that
 * the caller supplies, converting each button tuple with PDHelpfulInfoButtonTuple.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.HelpfulInfoBar
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

/**
 * isListingReported is only passed to PDUiModel and is not kept as a field here.
 * isListingReportedText is mutable and starts as null when built by from.
 */
class PDHelpfulInfoUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val text: String?,
    val tuples: List<PDHelpfulInfoButtonTuple>?,
    val icon: String?,
    var isListingReportedText: String?,
    isListingReported: Boolean
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle,
    isListingReported = isListingReported
) {
    override val sectionType: PdSectionName
        get() = sectionName

    companion object {
        fun from(helpfulInfoBar: HelpfulInfoBar, isListingReported: Boolean): PDHelpfulInfoUiModel =
            PDHelpfulInfoUiModel(
                componentId = helpfulInfoBar.componentId,
                heading = helpfulInfoBar.heading,
                subHeading = helpfulInfoBar.subHeading,
                menuTabTitle = helpfulInfoBar.menuTabTitle,
                text = helpfulInfoBar.text,
                tuples = helpfulInfoBar.tuples.map {
                    // Produces one button per raw tuple, in the same order; tuples is mapped
                    // without a null check.
                    PDHelpfulInfoButtonTuple.from(it)
                },
                icon = helpfulInfoBar.icon,
                isListingReportedText = null,
                isListingReported = isListingReported
            )
    }
}
