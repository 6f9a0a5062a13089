/*
 * Holds a listing's logo flag as Gson reads it from JSON.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Logo(
    @SerializedName("markForDelete")
    val markForDelete: Boolean
)
