/*
 * Gson model for a value range (a required minimum and an optional maximum), optional id and
 * version lists, and an optional app version code, all held as strings.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class RnABValueModel(
        @SerializedName("minValue") val minValue: String,
        @SerializedName("maxValue") val maxValue: String? = null,
        @SerializedName("idsList") val idsList: List<String>?,
        @SerializedName("versionList") val versionList: List<String>?,
        @SerializedName("appVersionCode") val appVersionCode: String? = null)
