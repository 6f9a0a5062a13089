/*
 * Groups a listing's media as Gson reads it from JSON. The cover photo, logo and photos are typed
 * models, while the other lists and the virtual tour stay untyped as Any.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Media(
    @SerializedName("coverPhoto")
    val coverPhoto: CoverPhoto,
    @SerializedName("logo")
    val logo: Logo,
    @SerializedName("photos")
    val photos: List<Photo>,
    @SerializedName("samplePhotos")
    val samplePhotos: List<Any>,
    @SerializedName("videos")
    val videos: List<Any>,
    @SerializedName("virtualTour")
    val virtualTour: Any?
)
