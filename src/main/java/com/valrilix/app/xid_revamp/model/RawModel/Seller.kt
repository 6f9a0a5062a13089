/*
 * Maps the JSON "tuples" array to advertisers, a list left null when the key is absent.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Seller(
    @SerializedName("tuples")
    val advertisers: List<Advertisers>?
)
    : Serializable
