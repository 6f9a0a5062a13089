/*
 * Holds the price estimator reply as Gson reads it: an integer status and a nullable data payload,
 * added to the fields shared through ApiBaseResponse.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@StabilityInferred(parameters = 0)
@Keep
data class PriceEstimatorResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("data") val data: Data?,
) : ApiBaseResponse()
