/*
 * One entry in the inputs list that RefreshRequest sends. It names a listing by propId, together
 * with its city, resCom, trasactType, listingType and budget ids.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * Only budgetIdList is non-null, and each key, trasactType included, is sent exactly as spelled.
 */
data class RefreshInputRequest(
    @SerializedName("city")
    val city: Int?,
    @SerializedName("propId")
    val propId: String?,
    @SerializedName("resCom")
    val resCom: String?,
    @SerializedName("trasactType")
    val trasactType: String?,
    @SerializedName("listingType")
    val listingType: String?,
    @SerializedName("budgetIdList")
    val budgetIdList: List<String>
)
