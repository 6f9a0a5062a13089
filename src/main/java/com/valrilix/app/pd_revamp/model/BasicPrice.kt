/*
 * Holds a price range as min and max integers, read from JSON keys of the same names.
 */
package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BasicPrice(
    @SerializedName("min")
    val min: Int,
    @SerializedName("max")
    val max: Int
): Serializable
