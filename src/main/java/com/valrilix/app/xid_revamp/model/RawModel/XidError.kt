/*
 * Parsed by Gson from JSON with renamed keys: url fills icon, ctaText fills notifyText,
 * description fills msg.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class XidError(
    @SerializedName("url")
    val icon: String,
    @SerializedName("ctaText")
    val notifyText: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val msg: String
) : Serializable
