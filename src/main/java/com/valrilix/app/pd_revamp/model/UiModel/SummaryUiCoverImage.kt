/*
 * Turns a possibly null CoverImage into a UI model. Its text fields are copied one by one, and the
 * nested variants and generic parts are built by Variant.from and PDSummaryGeneric.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.CoverImage

data class SummaryUiCoverImage(
	val altTag: String?,
    val category: String?,
    val index: String?,
    val name: String?,
    val text1: String?,
    val text2: String?,
    val text5: String?,
    val variants: Variant?,
    val generic: PDSummaryGeneric?
) {
    companion object {
        /**
         * A null image still yields an instance: all seven text fields become null, and null is
         * handed on to both nested from calls.
         */
        fun from(image: CoverImage?): SummaryUiCoverImage {
            return SummaryUiCoverImage(
                altTag = image?.altTag,
                category = image?.category,
                index = image?.index,
                name = image?.name,
                text1 = image?.text1,
                text2 = image?.text2,
                text5 = image?.text5,
                variants = Variant.from(image?.variants),
                generic = PDSummaryGeneric.from(image?.generic)
            )
        }
    }
}
