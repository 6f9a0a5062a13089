package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One photo or video of a property page media category: its name, the image sizes, and the video
 * id when it is a video.
 */
data class TupleXXXXX(
    @SerializedName("name")
    val name: String?,
    @SerializedName("variants")
    val variants: Variants?,
    @SerializedName("videoId")
    val videoId: String?,
    @SerializedName("orientation")
    val orientation: String? = null
) : Serializable
