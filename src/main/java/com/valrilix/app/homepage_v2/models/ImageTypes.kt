/*
 * Gson-mapped pair of an image type and its URL, read from the "type" and "url" keys; both may be
 * null.
 */
package com.valrilix.app.homepage_v2.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class ImageTypes(
    @SerializedName("type") val imageType: String?,
    @SerializedName("url") val originalVariantUrl: String?,
)
