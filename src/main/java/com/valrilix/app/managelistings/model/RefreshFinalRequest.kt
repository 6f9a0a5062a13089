/*
 * Body of the final refresh call. It sends a list of Input entries with an optional listing pack,
 * a per-listing quantity, flags for pseudo login and for skipping the subscription owner flow, and
 * an auth key.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * Every field except inputs and appAuthKey is nullable, and by default Gson omits null fields from
 * the JSON.
 */
data class RefreshFinalRequest(
    @SerializedName("action")
    val action: String?,
    @SerializedName("flag")
    val flag: String?,
    @SerializedName("inputs")
    val inputs: List<Input>,
    @SerializedName("pseudoLogin")
    val pseudoLogin: Boolean?,
    @SerializedName("quantityPerListing")
    val quantityPerListing: Int?,
    @SerializedName("selectedListingPack")
    val selectedListingPack: String?,
    @SerializedName("skipSubscriptionOwnerFlow")
    val skipSubscriptionOwnerFlow: Boolean?,
    @SerializedName("appAuthKey")
    val appAuthKey: String,
    @SerializedName("module")
    val module: String?
): ApiBaseRequest()
