/*
 * Gson-mapped item with nullable texts, icon URL, action URL and background id for one field
 * entry.
 */
package com.valrilix.app.homepage_v2.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class IncompleteFieldItem(
    @SerializedName("field") val field: String?,
    @SerializedName("heading") val heading: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("icon") val iconUrl: String?,
    @SerializedName("actionUrl") val actionUrl: String?,
    @SerializedName("ctaText") val ctaText: String?,
    @SerializedName("bgId") val bgId: String?,

    ){
    /**
     * Keeps the part of actionUrl before the first "&" and splits it on "=", so "a=1&b=2" gives
     * ["a", "1"]; a null actionUrl gives null.
     */
    val action = actionUrl?.split("&")?.first()?.split("=")
    var propId: String? = null

}
