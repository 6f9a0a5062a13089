/*
 * Describes one banner entry parsed from JSON, with its background URL, header color, landing type
 * and URL, and platform. bannerId is the only mutable field, has no SerializedName, and can be set
 * after parsing.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class BannerDetail(
    // background url for banner
    @SerializedName("backgroundUrl")
    val backgroundUrl: String,

    @SerializedName("headerColor")
    val headerColor: String,

    @SerializedName("landingType")
    val landingType: String,

    @SerializedName("landingUrl")
    val landingUrl: String,

    @SerializedName("platform")
    val platform: String,

    var bannerId: String?,
)
