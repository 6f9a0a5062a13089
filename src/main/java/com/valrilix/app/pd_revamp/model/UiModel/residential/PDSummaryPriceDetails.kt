/*
 * Maps PriceDetails into the summary's price UI model. The title, EOI data, EMI details and each
 * price tuple are handed to their own from functions. A null input gives null, and
 * PDResSummaryUiModel then stores null as its priceDetails.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.PriceDetails
import com.valrilix.app.pd_revamp.model.UiModel.PDEOIModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import java.io.Serializable

data class PDSummaryPriceDetails(
    val bottomSheetTitle: String,
    val title: PDSummaryPriceTitle?,
    val eoi: EoiData?,
    val emiDetails: PDSummaryEmiDetails?,
    val tuple: List<PDSummaryPriceTuples>
) : Serializable {
    companion object {
        fun from(details: PriceDetails?): PDSummaryPriceDetails? {
            if (details == null) {
                return null
            } else {
                // A null details.tuples list leaves this list empty, so the tuple field is never
                // null even when the source has no tuples.
                val tuples = arrayListOf<PDSummaryPriceTuples>()
                details.tuples?.forEach {
                    tuples.add(PDSummaryPriceTuples.from(it))
                }
                return PDSummaryPriceDetails(
                    bottomSheetTitle = details.bottomSheetTitle,
                    title = PDSummaryPriceTitle.from(details.title),
                    eoi = PDEOIModel.from(details.eoi),
                    emiDetails = PDSummaryEmiDetails.from(details.emiDetails),
                    tuple = tuples
                )
            }
        }

    }
}
