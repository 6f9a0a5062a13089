/*
 * Maps two JSON keys to untyped Any? fields, so Gson fills them with a Double, String, Boolean,
 * list or map, or null.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class Rera(
    @SerializedName("authorizedBy")
    val authorizedBy: Any?,
    @SerializedName("reraApplicable")
    val reraApplicable: Any?
)
