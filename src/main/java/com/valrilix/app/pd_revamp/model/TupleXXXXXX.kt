package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One item of the summary layer.
 */
data class TupleXXXXXX(
    @SerializedName("area")
    val area: Area? = null,
    @SerializedName("infoText")
    val infoText: List<InfoText>? = null,
    @SerializedName("subText")
    val subText: String? = null,
    @SerializedName("text1")
    val text1: String? = null,
    @SerializedName("text2")
    val text2: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Serializable
