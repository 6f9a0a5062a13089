/*
 * Holds an input box's id, texts, image and Double value range, read from JSON by Gson; the JSON
 * key placeHolder fills the property placeholder.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFInputBoxFieldLayoutInfo(
    @SerializedName("id")
    val id: String,

    @SerializedName("placeHolder")
    val placeholder: String,

    @SerializedName("errorMessage")
    val errorMessage: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("minValue")
    val minValue: Double,

    @SerializedName("maxValue")
    val maxValue: Double
)
