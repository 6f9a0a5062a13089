/*
 * Wraps a reply that extends ApiBaseResponse, holding the properties array as PropertiesModel
 * items and a nested Status with its code and msg.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PropertiesModel

@Keep
@StabilityInferred(parameters = 0)
data class SrpTupleResponse(
    @SerializedName("properties")
    var properties: List<PropertiesModel>?,
    @SerializedName("status")
    var status: Status?
) : ApiBaseResponse()
