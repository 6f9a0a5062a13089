/*
 * Holds one listing record parsed with Gson, where each SerializedName gives the JSON key for its
 * property.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import com.google.gson.annotations.SerializedName

/**
 * The JSON key qualityScore fills propQualityScore, and every other key matches its property name.
 * Every field is nullable.
 */
data class RnListingTuple(

    @SerializedName("propId") val propId : String?,
    @SerializedName("listingStatus") val listingStatus : String?,
    @SerializedName("resCom") val resCom : String?,
    @SerializedName("preference") val preference : String?,
    @SerializedName("photoUrl") val photoUrl : String?,
    @SerializedName("noOfDays") val noOfDays: Int? = null,
    @SerializedName("productTypeName") val productTypeName: String? = null,
    @SerializedName("transaction") val transaction: String? = null,
    @SerializedName("action") val action: Map<String, Any>? = null,
    @SerializedName("qualityScore") val propQualityScore: Double? = null,
    @SerializedName("isEligibleForSelfVerification") val isEligibleForSelfVerification: Boolean? = null
)
