/*
 * Has the same single string field under JSON key a as Variants, but as a distinct Gson type.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class VariantsX(
    @SerializedName("a")
    val a: String
)
