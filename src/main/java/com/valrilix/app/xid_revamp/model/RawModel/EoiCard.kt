/*
 * Wraps one Eoi with a card heading, a subheading and an optional addBelowCategoryId.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson ignores Kotlin nullability, so a missing key can still leave a non-null property holding
 * null.
 */
data class EoiCard(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("subHeading")
    val subHeading: String,
    @SerializedName("eoi")
    val eoi: Eoi,
    @SerializedName("addBelowCategoryId")
    val addBelowCategoryId: String?
) : Serializable
