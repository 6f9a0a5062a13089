/*
 * Carries one availability-terms row for the UI, copied field by field from a Tuple by from(),
 * with tuple.text stored as text1. The defaults on subText, isPlotLand and metaText apply only
 * when the class is built directly.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.HelperView
import com.valrilix.app.pd_revamp.model.Tuple

data class PDUiAvailabilityTermsTuple(
    val text1: String,
    val title: String,
    val type: String?,
    val subText: String? = null,
    val isPlotLand: Boolean = false,
    val metaText: String? = null,
    val helperView: HelperView?
) {
    companion object {
        fun from(tuple: Tuple): PDUiAvailabilityTermsTuple = PDUiAvailabilityTermsTuple(
            text1 = tuple.text,
            title = tuple.title,
            type = tuple.type,
            subText = tuple.subText,
            isPlotLand = tuple.isPlotLand,
            metaText = tuple.metaText,
            helperView = tuple.helperView
        )
    }
}
