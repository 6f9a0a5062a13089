/*
 * Photo-to-video count limits read from JSON, defaulting to a minimum of 4 and a maximum of 10.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InfinityConfig(
    @field:SerializedName("minimumPhotoCountPhotoToVideo")
    val minimumPhotoCountPhotoToVideo: Int? = 4,
    @field:SerializedName("photoToVideoMaxCount")
    val photoToVideoMaxCount: Int? = 10,
)
