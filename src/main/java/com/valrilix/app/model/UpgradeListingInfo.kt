/*
 * Holds one heading string from JSON; @Keep and Serializable let it survive shrinking and be
 * passed whole.
 */
package com.valrilix.app.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class UpgradeListingInfo(
    @SerializedName("heading")
    val heading: String
) : Serializable
