/*
 * One FAQ entry pairing a question string with its answer string.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class FaqTuple(
    @SerializedName("question")
    val question : String,

    @SerializedName("answer")
    val answer: String
)
