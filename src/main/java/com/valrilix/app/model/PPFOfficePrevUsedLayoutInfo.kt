/*
 * Holds one Int maxValue limit, read from JSON by Gson under the same key.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFOfficePrevUsedLayoutInfo(
    @SerializedName("maxValue")
    val maxValue: Int
)
