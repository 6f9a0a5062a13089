/*
 * Groups a banner's detail entries under its bannerId, while id and type use their own property
 * names as JSON keys.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("bannerDetails")
    val bannerDetails: List<BannerDetail>,
    @SerializedName("bannerId")
    val bannerId: String,
    val id: String,
    val type: String? = null
)
