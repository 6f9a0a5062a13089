/*
 * Carries two click-stream tracking strings parsed from JSON.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isUnpaidR2M reads the "unpaidPureR2M" key as a String.
 */
data class ClickStreamTracking(
    @SerializedName("unpaidPureR2M")
    val isUnpaidR2M: String,

    @SerializedName("viewType")
    val viewType: String
) : Serializable
