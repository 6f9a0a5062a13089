/*
 * Gson model for one entry of the top dealer packs list, mapping each JSON key to a mutable field
 * of the same name.
 */
package com.valrilix.app.ppf_revamp.model.topdealerpacks

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Credits and quantity arrive as doubles, the subscription id as a Long, and the end date stays an
 * unparsed string.
 */
@Keep
data class Data(
    @SerializedName("creditsAvailable")
    var creditsAvailable: Double,
    @SerializedName("prodQtyAvailable")
    var prodQtyAvailable: Double,
    @SerializedName("productCityName")
    var productCityName: String?,
    @SerializedName("productName")
    var productName: String?,
    @SerializedName("profileId")
    var profileId: Int,
    @SerializedName("subId")
    var subId: Long,
    @SerializedName("subscriptionEndDate")
    var subscriptionEndDate: String?
)
