/*
 * Holds a parsed USP reply: a nullable status flag, a list of errors of any shape and the UspTuple
 * entries, on top of ApiBaseResponse.
 */
package com.valrilix.app.ppf_revamp.model.uspdata

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
@StabilityInferred(parameters = 0)
data class UspDataResponse(
    @SerializedName("status") var status: Boolean?,
    @SerializedName("errors") var errors: List<Any>?,
    @SerializedName("usps") var usps: List<UspTuple>?
) : ApiBaseResponse()
