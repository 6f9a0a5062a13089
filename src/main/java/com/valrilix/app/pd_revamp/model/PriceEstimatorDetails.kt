/*
 * Holds the data for a price estimate section: a component id, tab title, headings, optional
 * minimum and maximum prices, optional nested trend, estimate-card, insight and trend-card data, a
 * disclaimer and a feedback flag.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.pd_revamp.model.PriceTrendsModels.PriceTrendCards
import com.valrilix.app.pd_revamp.model.PriceTrendsModels.PriceTrendsResponse
import com.valrilix.app.pricetrends.models.PriceInsightsSection
import java.io.Serializable

/**
 * Only componentId and heading are non-null, so readers must handle every other field,
 * showFeedback included, being absent; Java serialization of an instance succeeds only if each
 * non-null nested value is itself serializable.
 */
data class PriceEstimatorDetails(
        val componentId : String,
        val menuTabTitle : String?,
        val minPrice : Int?,
        val subHeading : String?,
        val maxPrice: Int?,
        val priceTrendsResponse: PriceTrendsResponse?,
        val priceEstimateCard: PriceEstimateCard?,
        val priceInsights : PriceInsightsSection?,
        val priceTrendCards: PriceTrendCards?,

        val heading : String,
        val disclaimer : String?,
        val showFeedback : Boolean?
) : Serializable {}
