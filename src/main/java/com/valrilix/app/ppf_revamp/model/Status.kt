/*
 * Holds a reply status as a numeric code and a msg string, both nullable.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class Status(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("msg")
    var msg: String?
)
