/*
 * Serializable UI copy of the EMI settings shown with the summary price. from returns null for
 * null input and otherwise copies all five fields unchanged.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.model.EmiDetails
import java.io.Serializable

data class PDSummaryEmiDetails(
    val actionText: String?,
    val defaultEmiText: String?,
    val defaultPercent: Double?,
    val defaultYear: Int?,
    val icon: String?
) : Serializable {
    companion object {
        /**
         * Returning null here lets PDSummaryPriceDetails leave emiDetails empty when the source
         * has no EMI block.
         */
        fun from(details: EmiDetails?): PDSummaryEmiDetails? {
            if (details == null) {
                return null
            } else
                return PDSummaryEmiDetails(
                    actionText = details.actionText,
                    defaultEmiText = details.defaultEmiText,
                    defaultPercent = details.defaultPercent,
                    defaultYear = details.defaultYear,
                    icon = details.icon
                )
        }
    }
}
