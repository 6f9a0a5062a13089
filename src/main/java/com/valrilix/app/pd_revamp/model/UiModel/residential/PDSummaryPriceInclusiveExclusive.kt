/*
 * Turns raw rent inclusion and exclusion data into a serializable summary model made of a heading
 * plus a list of price tuples. Both factories follow the same path: a null source yields null, and
 * otherwise each raw tuple is converted in order by PDSummaryPriceTuples.from.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.ExclusiveInRent
import com.valrilix.app.pd_revamp.model.InclusiveInRent
import java.io.Serializable

data class PDSummaryPriceInclusiveExclusive(
    val heading: String?,
    val tuples: List<PDSummaryPriceTuples>
):Serializable{
    companion object{
        fun from(rent: ExclusiveInRent?): PDSummaryPriceInclusiveExclusive? {
            rent?:return null
            val tuples=mutableListOf<PDSummaryPriceTuples>()
            // A null tuple list leaves the result holding an empty list, not null.
            rent.tuples?.forEach{
                tuples.add(PDSummaryPriceTuples.from(it))
            }
            return PDSummaryPriceInclusiveExclusive(
                heading = rent.heading,
                tuples = tuples
            )
        }

        fun from(rent: InclusiveInRent?): PDSummaryPriceInclusiveExclusive? {
            rent?:return null
            val tuples=mutableListOf<PDSummaryPriceTuples>()
            rent.tuples?.forEach{
                tuples.add(PDSummaryPriceTuples.from(it))
            }
            return PDSummaryPriceInclusiveExclusive(
                heading = rent.heading,
                tuples = tuples
            )
        }
    }
}
