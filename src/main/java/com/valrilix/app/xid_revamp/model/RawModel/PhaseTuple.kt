/*
 * Gson maps one phase entry onto this model, with construction status and completion date both
 * read into the Type model.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Unlike Phase, this class is not Serializable.
 */
data class PhaseTuple(
    @SerializedName("id") val id : String,
    @SerializedName("label") val label : String,
    @SerializedName("constructionStatus") val constructionStatus : Type?,
    @SerializedName("completionDate") val completionDate : Type?,
    @SerializedName("subHeadings") val subHeading: SubHeading?,
    @SerializedName("rera") val rera : Rera?
)
