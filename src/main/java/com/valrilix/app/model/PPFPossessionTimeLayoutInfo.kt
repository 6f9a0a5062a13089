/*
 * Holds one Int maxYear limit, parsed by Gson from the maxYear key.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFPossessionTimeLayoutInfo(
    @SerializedName("maxYear")
    val maxYear: Int
)
