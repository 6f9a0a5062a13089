/*
 * Summarizes boost statistics for a city and locality, including an ImpressionData list whose
 * entries, like the list itself, may be null.
 */
package com.valrilix.app.ppf_revamp.model.boostdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * searchData is typed Any?, so its JSON shape is not fixed by this class.
 */
@Keep
data class Result(
    @SerializedName("advCount")
    var advCount: Int?,
    @SerializedName("advUsedBoost")
    var advUsedBoost: Int?,
    @SerializedName("avgBoostValue")
    var avgBoostValue: Double?,
    @SerializedName("cityName")
    var cityName: String?,
    @SerializedName("impressionData")
    var impressionData: List<ImpressionData?>?,
    @SerializedName("listingCount")
    var listingCount: Int?,
    @SerializedName("localityName")
    var localityName: String?,
    @SerializedName("searchData")
    var searchData: Any?,
    @SerializedName("showSearchCount")
    var showSearchCount: Boolean?
)
