/*
 * Builds the serializable price-summary title from a raw TitleX by copying its text fields and
 * handing nested pieces to other converters. The inclusive and exclusive blocks go to
 * PDSummaryPriceInclusiveExclusive.from, and each tuple goes to PDSummaryPriceTuples.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.TitleX
import java.io.Serializable

data class PDSummaryPriceTitle(
    val exclusiveInRent: PDSummaryPriceInclusiveExclusive?,
    val heading1: String,
    val heading2: String,
    val inclusiveInRent: PDSummaryPriceInclusiveExclusive?,
    val subHeading2: String?,
    val disclaimer: String?,
    val tuples:List<PDSummaryPriceTuples>
):Serializable{
    companion object{
        fun from(x: TitleX?): PDSummaryPriceTitle? {
            // A null input returns null, a null tuple list becomes an empty list, and a missing
            // inclusive or exclusive block becomes null.
            x?:return null
            val tuples=mutableListOf<PDSummaryPriceTuples>()
            x.tuples?.forEach{
                tuples.add(PDSummaryPriceTuples.from(it))
            }
            return PDSummaryPriceTitle(
                exclusiveInRent = PDSummaryPriceInclusiveExclusive.from(x.exclusiveInRent),
                heading1 = x.heading1,
                heading2 = x.heading2,
                inclusiveInRent = PDSummaryPriceInclusiveExclusive.from(x.inclusiveInRent),
                subHeading2 = x.subHeading2,
                disclaimer = x.disclaimer,
                tuples = tuples
            )
        }
    }
}
