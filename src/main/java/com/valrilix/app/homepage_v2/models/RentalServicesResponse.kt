package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import java.io.Serializable

/**
 * Answer of the campaign call for the rental services banner shown on the thank-you screens:
 * the banner image and the page its tap opens.
 */
data class RentalServicesResponse(
    @SerializedName("data")
    val data: RentalServicesData? = null
) : ApiBaseResponse() {

    data class RentalServicesData(
        @SerializedName("bannerImage")
        val bannerImage: String? = null,
        @SerializedName("landingUrl")
        val landingUrl: String? = null
    ) : Serializable
}
