/*
 * Gson model holding a single string field read from JSON "time".
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Contact(
    @SerializedName("time")
    val time: String
)
