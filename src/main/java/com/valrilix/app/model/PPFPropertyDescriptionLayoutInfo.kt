/*
 * Holds the minimum and maximum character counts for a description, read from JSON by Gson.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFPropertyDescriptionLayoutInfo(
    @SerializedName("minChar")
    val minChar: Int,

    @SerializedName("maxChar")
    val maxChar: Int
)
