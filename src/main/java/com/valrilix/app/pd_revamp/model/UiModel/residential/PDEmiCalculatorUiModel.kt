/*
 * Carries the EMI calculator section's defaults and action text from the raw EmiCalculator into a
 * PDUiModel, converting the price from text to an Int.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.EmiCalculator
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel

class PDEmiCalculatorUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,

    val actionText: String?,
    val defaultPercent: Double?,
    val defaultYear: Int?,
    val defaultPrice: Int?,
    val icon: String?
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle
) {
    override val sectionType: PdSectionName
        get() = sectionName

    companion object {
        /**
         * defaultPrice is parsed leniently. A null becomes "0" and so 0. " 4500000.75 " is
         * trimmed, parses to 4500000.75, and toInt truncates it to 4500000. Text that is not a
         * number gives null. Values past the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE.
         */
        fun from(emiCalculator: EmiCalculator): PDEmiCalculatorUiModel =
            PDEmiCalculatorUiModel(
                componentId = emiCalculator.componentId,
                heading = emiCalculator.heading,
                subHeading = emiCalculator.subHeading,
                menuTabTitle = emiCalculator.menuTabTitle,
                actionText = emiCalculator.actionText,
                defaultPercent = emiCalculator.defaultPercent,
                defaultYear = emiCalculator.defaultYear,
                defaultPrice = (emiCalculator.defaultPrice ?: "0").trim().toDoubleOrNull()?.toInt(),
                icon = emiCalculator.icon
            )
    }
}
