package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One answer button of the helpful-info ("was this helpful") bar: its label and the vote it
 * sends.
 */
data class TupleXXXXXXXXXX(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("vote")
    val vote: Int = 0
) : Serializable
