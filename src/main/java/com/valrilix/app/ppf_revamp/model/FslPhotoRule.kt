/*
 * Pairs a nullable photo count with a list of condition objects kept as raw Gson JsonObject
 * values.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class FslPhotoRule(
    @SerializedName("photoCount")
    var photoCount: Int?,
    @SerializedName("conditions")
    var conditions: List<JsonObject>?
)
