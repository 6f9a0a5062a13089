/*
 * Builds the price insights section from PriceEstimatorDetails and an optional zone id, passing
 * heading, subheading and menu tab title to PDUiModel. Before building, the factory may rewrite
 * the trends label on the input, and the model then holds that same PriceInsightsSection object.
 * priceInsight is a var, so it can be replaced after construction.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.PriceEstimateCard
import com.valrilix.app.pd_revamp.model.PriceEstimatorDetails
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pricetrends.models.PriceInsightsSection
import com.valrilix.app.utils.ScreenTracker

class PDPriceInsightsUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val minPrice: Int?,
    val maxPrice: Int?,
    val priceEstimateCard: PriceEstimateCard?,
    var priceInsight: PriceInsightsSection?,
    val disclaimer: String?,
    val showFeedback: Boolean?,
    val zoneId: String? = null
) : PDUiModel(
    componentId = componentId, heading = heading, subHeading = subHeading, menuTabTitle = menuTabTitle
) {
    companion object {
        fun from(
            details: PriceEstimatorDetails,
            zoneId: String? = null
        ): PDPriceInsightsUiModel {
                    // Fall back to the subtitle when the trends label is missing or empty
                    details.priceInsights?.let {
                        // The label is set on the caller's details object itself, not on a copy,
                        // so the caller sees the change. For example a null label with subTitle
                        // "Price trends" becomes "Price trends". If subTitle is also null the
                        // label stays null, and if priceTrendsSection is null the safe calls skip
                        // the assignment.
                        if (it.priceTrendsSection?.label == null || ScreenTracker.utils.isNullOrEmpty(
                                details.priceInsights?.priceTrendsSection?.label
                            )
                        ) details.priceInsights?.priceTrendsSection?.label =
                            it.priceTrendsSection?.subTitle
                    }
                    // details.disclaimer is passed by position right after the named priceInsight
                    // argument, which puts it in the disclaimer slot. Reordering the constructor
                    // parameters would change where it lands.
                    return PDPriceInsightsUiModel(
                        componentId = details.componentId,
                        heading = details.heading,
                        subHeading = details.subHeading,
                        menuTabTitle = details.menuTabTitle,
                        minPrice = details.minPrice,
                        maxPrice = details.maxPrice,
                        priceEstimateCard = details.priceEstimateCard,
                        priceInsight = details.priceInsights,details.disclaimer,
                        showFeedback = details.showFeedback,
                        zoneId = zoneId
                    )
        }
    }

    override val sectionType: PdSectionName
        get() = sectionName
}
