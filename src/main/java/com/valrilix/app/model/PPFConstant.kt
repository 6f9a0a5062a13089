/*
 * Gson model whose fields each map to a same-named JSON key: seven strings, including id, label,
 * icon and type, plus integer min and max; @Keep keeps it through code shrinking.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFConstant(
    @SerializedName("id") val id: String,
    @SerializedName("label") val label: String,
    @SerializedName("superCategory") val superCategory: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("min") val min: Int,
    @SerializedName("max") val max: Int,
    @SerializedName("placeholder") val placeholder: String,
    @SerializedName("type") val type: String,
    @SerializedName("description") val description: String
)
