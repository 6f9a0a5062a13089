/*
 * Gson maps one JSON object onto these nullable fields; missing keys stay null, and maxPhotos is
 * kept as text.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class All(
    @SerializedName("addPhotoCount")
    var addPhotoCount: Int?,
    @SerializedName("helpText")
    var helpText: String?,
    @SerializedName("imgurl")
    var imgurl: String?,
    @SerializedName("label")
    var label: String?,
    @SerializedName("maxPhotos")
    var maxPhotos: String?
)
