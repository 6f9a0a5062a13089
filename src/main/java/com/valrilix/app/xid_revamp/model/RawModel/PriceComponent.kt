/*
 * Gson maps one labelled price entry onto this model.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key visibility fills isVisible.
 */
data class PriceComponent(
    @SerializedName("visibility") val isVisible: Boolean,
    @SerializedName("label") val label: String,
    @SerializedName("type") val type: String
) : Serializable
