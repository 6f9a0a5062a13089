/*
 * Describes how a grouped field's options are laid out and selected, parsed by Gson from JSON keys
 * equal to the property names.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFGroupFieldLayoutInfo(
    @SerializedName("maxLine")
    val maxLine: String,

    @SerializedName("isMultiSelectable")
    val isMultiSelectable: Boolean,

    @SerializedName("isVerticalOrientation")
    val isVerticalOrientation: Boolean,

    @SerializedName("maxAllowedSelection")
    val maxAllowedSelection: Int,

    @SerializedName("threshold")
    val threshold: Int
)
