/*
 * Holds the banner list that Gson reads from the "bannerList" key.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class JsonDataX(
    @SerializedName("bannerList")
    val bannerList: List<Banner>
)
