/*
 * Pairs a breakup line's type with its price, both typed as Type; the priceEntity key maps to
 * price.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BreakUpElement(
        @SerializedName("type")
        val type: Type,
        @SerializedName("priceEntity")
        val price: Type
): Serializable
