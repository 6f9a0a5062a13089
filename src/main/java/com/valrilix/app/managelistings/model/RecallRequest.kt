/*
 * Body of a recall request, added to ApiBaseRequest. It sends listing ids in propIds, a String
 * quantity with its quantityType, a subscription id and an auth key.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * By default Gson leaves the null values of action, subId and module out of the JSON.
 */
data class RecallRequest(
    @SerializedName("action")
    val action: String?,
    @SerializedName("flag")
    val flag: String,
    @SerializedName("layer")
    val layer: String,
    @SerializedName("propIds")
    val propIds: List<String>,
    @SerializedName("quantity")
    val quantity: String,
    @SerializedName("quantityType")
    val quantityType: String,
    @SerializedName("subId")
    val subId: Int?,
    @SerializedName("appAuthKey")
    val appAuthKey: String,
    @SerializedName("module")
    val module: String?
): ApiBaseRequest()
