/*
 * Gson model mapping displayOnLandingPage to the nullable shouldShow.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class RentPaymentData(
    @SerializedName("displayOnLandingPage") val shouldShow: Boolean?
)
