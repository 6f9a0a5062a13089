/*
 * Wraps a single JSON string under key a, which Gson parses into one immutable field.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class Variants(
    @SerializedName("a")
    val a: String
)
