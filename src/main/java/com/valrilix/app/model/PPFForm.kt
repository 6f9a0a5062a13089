/*
 * Gson model holding four form strings, csPage, heading, subHeading and tabHeading, each read from
 * a same-named JSON key.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PPFForm(
    @SerializedName("csPage") val csPage: String,
    @SerializedName("heading") val heading: String,
    @SerializedName("subHeading") val subHeading: String,
    @SerializedName("tabHeading") val tabHeading: String
)
