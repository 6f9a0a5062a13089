/*
 * Carries a grouped field's display threshold, the texts for its bottom sheet and a Long value
 * range, all filled from JSON by Gson.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from renaming these fields, which Gson finds reflectively by their JSON
 * keys.
 */
@Keep
data class PPFGroupAdditionalLayoutInfo(
    @SerializedName("threshold")
    val threshold: Int,

    @SerializedName("thresholdLabel")
    val thresholdLabel: String,

    @SerializedName("bottomSheetHeading")
    val bottomSheetHeading: String,

    @SerializedName("bottomSheetMoreLabel")
    val bottomSheetMoreLabel: String,

    @SerializedName("bottomSheetPlaceholderText")
    val bottomSheetPlaceholderText: String,

    @SerializedName("bottomSheetButtonText")
    val bottomSheetButtonText: String,

    @SerializedName("minValue")
    val minValue: Long,

    @SerializedName("maxValue")
    val maxValue: Long
)
