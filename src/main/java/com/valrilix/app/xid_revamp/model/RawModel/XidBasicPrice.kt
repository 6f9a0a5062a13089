package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The project's price in its basic details: the label shown and the range it spans. */
data class XidBasicPrice(
    @SerializedName("label")
    val label: String?,
    @SerializedName("minPrice")
    val minPrice: Double?,
    @SerializedName("maxPrice")
    val maxPrice: Double?
) : Serializable
