/*
 * Describes a revive request for one property as a JSON body, with each property's JSON key fixed
 * by its SerializedName annotation.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The last three fields default to REVIVE, LISTING and SIMPLE, so a caller needs to supply only
 * propId, quantityPerListing and the three nullable identifiers.
 */
@Keep
data class Query(
    @SerializedName("propId")
    var propId: String,
    @SerializedName("quantityPerListing")
    var quantityPerListing: Int,
    @SerializedName("visitorId")
    var visitorId: String?,
    @SerializedName("profileId")
    var profileId: Long?,
    @SerializedName("subId")
    var subId: String?,
    @SerializedName("requestType")
    var requestType: String = "REVIVE",
    @SerializedName("boostingQuantityType")
    var boostingQuantityType: String = "LISTING",
    @SerializedName("reviveAllocationMode")
    var reviveAllocationMode: String = "SIMPLE"
)
