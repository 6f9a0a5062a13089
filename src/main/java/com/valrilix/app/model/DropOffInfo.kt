/*
 * Holds a drop-off assistance number and an idle time, read from the JSON key idleTimeSec.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class DropOffInfo(
    @SerializedName("assistanceNumber")
    val assistanceNumber: String,
    @SerializedName("idleTimeSec")
    val idleTime: Long
) : Serializable
