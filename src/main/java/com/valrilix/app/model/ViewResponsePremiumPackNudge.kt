/*
 * An ApiBaseResponse that pairs a status string with a nested data object.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class ViewResponsePremiumPackNudge(
    @SerializedName("data")
    val data: Data,
    @SerializedName("status")
    val status: String
) : ApiBaseResponse() {
    /**
     * Holds the cta, subTitle and title strings from the data JSON object.
     */
    data class Data(
        @SerializedName("cta")
        val cta: String,
        @SerializedName("subTitle")
        val subTitle: String,
        @SerializedName("title")
        val title: String
    )
}
