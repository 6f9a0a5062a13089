package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One price line of the price details section.
 */
data class TupleXXXXXXXXXXX(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("subText")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Serializable
