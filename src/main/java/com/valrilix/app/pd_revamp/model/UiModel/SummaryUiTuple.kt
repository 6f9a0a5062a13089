/*
 * Converts a raw summary tuple into a UI data class, mapping each info text entry and the area
 * through their own from converters and copying the string fields unchanged.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.pd_revamp.model.InfoText
import com.valrilix.app.pd_revamp.model.TupleXXXXXX

@StabilityInferred(parameters = 0)
data class SummaryUiTuple(
    val area: SummaryUiArea?,
    val infoText: List<SummaryUiInfoText>?,
    val subText: String?,
    val text1: String?,
    val text2: String?,
    val title: String?,
    val type: String?,
    val value: String?
) {
    companion object{
        fun from(rawSummaryItemTuple: TupleXXXXXX): SummaryUiTuple {
            // A null raw info text list leaves this list empty, so infoText built here is never
            // null; entries keep their original order.
            val mUiInfoText = arrayListOf<SummaryUiInfoText>()
            rawSummaryItemTuple.infoText?.forEach {
                mUiInfoText.add(SummaryUiInfoText.from(it))
            }
            return SummaryUiTuple(
                SummaryUiArea.from(rawSummaryItemTuple.area),
                mUiInfoText, rawSummaryItemTuple.subText, rawSummaryItemTuple.text1,
                rawSummaryItemTuple.text2, rawSummaryItemTuple.title, rawSummaryItemTuple.type, rawSummaryItemTuple.value
            )
        }
    }
}
