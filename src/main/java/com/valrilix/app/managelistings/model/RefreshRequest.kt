/*
 * Body of the refresh call. It sends RefreshInputRequest entries together with an action, flag,
 * layer, pseudo-login flag and auth key.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

/**
 * The quantityType property is serialized under the key inputs, so the JSON carries the list under
 * that name.
 */
data class RefreshRequest(
    @SerializedName("action")
    val action: String?,
    @SerializedName("flag")
    val flag: String,
    @SerializedName("layer")
    val layer: String,
    @SerializedName("pseudoLogin")
    val pseudoLogin: Boolean,
    @SerializedName("inputs")
    val quantityType: List<RefreshInputRequest>,
    @SerializedName("appAuthKey")
    val appAuthKey: String
): ApiBaseRequest()
