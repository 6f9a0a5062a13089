/*
 * Holds the FAQ section's question-answer items under the QUESTIONNAIRE section type.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.io.Serializable

/** Questions and answers section. */
class UIFaqLayerData(
    heading: String?,
    var faqDataList: ArrayList<FaqItem>?,
    menuTabTitle: String?
) : XidUiModel(heading, menuHeader = menuTabTitle) {

    /**
     * Returns the faqDataList object itself, so reassigning faqDataList changes what this returns.
     */
    val faqList: ArrayList<FaqItem>?
        get() = faqDataList

    override val sectionType: XidSection
        get() = XidSection.QUESTIONNAIRE

    inner class FaqItem(val question: String?, val answer: String?) : Serializable
}
