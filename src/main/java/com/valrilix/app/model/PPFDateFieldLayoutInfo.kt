/*
 * Gson model for a date field's format and placeholder, read from the keys format and placeHolder.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFDateFieldLayoutInfo(
    @SerializedName("format") val dateFormat: String,
    @SerializedName("placeHolder") val placeholder: String
)
