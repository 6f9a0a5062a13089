/*
 * Gson model of five boolean flags; the JSON keys zrpPropertyAlert and srpPropertyAlert map to
 * property names with the words reversed.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class NrvConfig(
    @SerializedName("onBoarding") val onBoarding: Boolean,
    @SerializedName("shortlist") val shortlist: Boolean,
    @SerializedName("rnrPage") val rnrPage: Boolean,
    @SerializedName("zrpPropertyAlert") val propertyAlertZrp: Boolean,
    @SerializedName("srpPropertyAlert") val propertyAlertSrp: Boolean
)
