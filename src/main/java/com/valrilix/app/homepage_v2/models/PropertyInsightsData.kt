/*
 * Gson-mapped set of four nullable text labels; descLabel and priceLabel read the descriptionLabel
 * and averagePriceLabel JSON keys.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class PropertyInsightsData (
    @SerializedName("descriptionLabel") val descLabel: String?,
    @SerializedName("averagePriceLabel") val priceLabel: String?,
    @SerializedName("rangePriceLabel") val rangePriceLabel: String?,
    @SerializedName("ctaText") val ctaText: String?
)
