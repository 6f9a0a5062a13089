/*
 * Flattens a nullable Area into a UI model of min and max sizes with primary and secondary unit
 * codes.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Area

data class SummaryUiArea(
    val max: Double?,
    val min: Double?,
    val secondaryUnit: Int?,
    val unit: Int?,
) {

    companion object {
        /**
         * A null area yields an instance with all four fields null.
         */
        fun from(area: Area?): SummaryUiArea {
            return SummaryUiArea(
                max = area?.max,
                min = area?.min,
                secondaryUnit = area?.secondaryUnit,
                unit = area?.unit,
            )
        }
    }
}
