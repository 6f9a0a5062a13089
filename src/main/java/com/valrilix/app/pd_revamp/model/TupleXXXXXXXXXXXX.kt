package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One item of a rental's "included in rent" / "exclusive of rent" lists: icon, text and sub text. */
data class TupleXXXXXXXXXXXX(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("subText")
    val subText: String?
) : Serializable
