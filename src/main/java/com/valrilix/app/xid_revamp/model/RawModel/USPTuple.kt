/*
 * One row of a USP section's "tuples" list: an icon URL, the "value" string held as uspText, and a
 * text string.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so rows can be written with Java serialization.
 */
@StabilityInferred(parameters = 0)
data class USPTuple(
    @SerializedName("icon")
    val iconUrl: String?,
    @SerializedName("value")
    val uspText: String?,
    @SerializedName("text")
    val text: String?
) : Serializable
