/*
 * Gson-mapped JSON object pairing one label with its list of Card entries.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class ConstructionOptions(
    @SerializedName("label")
    val label:String,
    @SerializedName("cards")
    val cards:List<Card>
)
