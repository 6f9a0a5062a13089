/*
 * Holds the reply to a revive request, with every field nullable, so any key missing from the JSON
 * leaves its property null.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Check result and errors for null before use, and treat a null consumptions list apart from an
 * empty one.
 */
@Keep
data class ReviveListingResponse(
    @SerializedName("errors")
    var errors: Errors?,
    @SerializedName("result")
    var result: Boolean?,
    @SerializedName("propId")
    var propId: String?,
    @SerializedName("expiryDate")
    var expiryDate: String?,
    @SerializedName("consumedSubscriptionDetails")
    var consumedSubscriptionDetails: ConsumedSubscriptionDetail?,
    @SerializedName("consumptions")
    var consumptions: List<Consumption>?
): ApiBaseResponse()
