package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.ContentDisclaimer

class PDDisclaimerUiModel(
    id: String?, heading: String?, subHeading: String?, menuTabTitle: String?,
    val text: String?, val subText: String?, val textTruncationLimit: Int,
    val copyrightText: String?, val urls: List<String>, isDisclaimerWithSubtext: Boolean
) : PDUiModel(id, heading, subHeading, menuTabTitle, isDisclaimerWithSubtext = isDisclaimerWithSubtext) {

    /**
     * Returns the base class's sectionName instead of a fixed section type.
     */
    override val sectionType: PdSectionName
        get() = sectionName

    companion object {
        /**
         * componentId becomes the section id, and isDisclaimerWithSubtext comes from the caller,
         * not the content.
         */
        fun from(it: ContentDisclaimer, isDisclaimerWithSubtext: Boolean): PDDisclaimerUiModel {
            return PDDisclaimerUiModel(
                it.componentId, it.heading, it.subHeading, it.menuTabTitle,
                it.text, it.subText, it.textTruncationLimit, it.copyrightText,
                it.urls, isDisclaimerWithSubtext
            )
        }
    }
}
