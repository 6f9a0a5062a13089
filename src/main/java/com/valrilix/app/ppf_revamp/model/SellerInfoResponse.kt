/*
 * Wraps a seller-info reply that extends ApiBaseResponse, where the JSON data array becomes a list
 * of SellerInfoData beside the message and responseStatus strings.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
@StabilityInferred(parameters = 0)
data class SellerInfoResponse(
    @SerializedName("data")
    var sellerInfoData: List<SellerInfoData>?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("responseStatus")
    var responseStatus: String?
) : ApiBaseResponse()
