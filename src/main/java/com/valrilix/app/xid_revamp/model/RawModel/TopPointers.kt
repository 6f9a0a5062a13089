/*
 * Pairs a ConstructionStatus and a Price read from same-named JSON keys.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class TopPointers(
    @SerializedName("constructionStatus")
    val constructionStatus: ConstructionStatus,
    @SerializedName("price")
    val price: Price
)
