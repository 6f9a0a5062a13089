/*
 * Gson model of a sub-section id and its Android start version, both nullable.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class SubSectionValue(
    @SerializedName("id") val id: String?,
    @SerializedName("startAppVersionAndroid") val startAppVersionAndroid: Int?
)
