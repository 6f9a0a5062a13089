package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

/**
 * The "page_detail" of the home page ordering: how many sections load per page, and how many
 * days back seller listings count for the seller section. Gson leaves a missing key null.
 */
data class HPBasicDetail(
    @SerializedName("sectionPageSize")
    val sectionPageSize: Int?,

    @SerializedName("sellerSectionCutoffDays")
    val sellerSectionCutoffDays: Int?,
)
