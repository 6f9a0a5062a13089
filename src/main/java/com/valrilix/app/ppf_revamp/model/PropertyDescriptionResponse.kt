/*
 * Models the property description reply: Gson fills description from the JSON key result, while
 * errors stays untyped and accepts any JSON shape.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@StabilityInferred(parameters = 0)
@Keep
data class PropertyDescriptionResponse(
    @SerializedName("errors") val errors: Any?,
    @SerializedName("result") val description: String?,
) : ApiBaseResponse()
