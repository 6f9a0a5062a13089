/*
 * Gson-mapped highlight entry with a label, a sub-label, a call to action with its label, a
 * severity and a type.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to an empty string, so Kotlin callers can leave out any of them.
 */
data class SubHighLights(
    @SerializedName("severity") val severity:String = "",
    @SerializedName("cta") val cta: String = "",
    @SerializedName("ctaLabel") val ctaLabel: String = "",
    @SerializedName("subLabel") val subLabel: String = "",
    @SerializedName("label") val label: String = "",
    @SerializedName("highlightType") val highlightType: String = "",
) : Serializable
