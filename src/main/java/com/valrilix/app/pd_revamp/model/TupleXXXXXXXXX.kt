package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One item of a property page's spec band, highlights or furnishing section: its icon, the style
 * class it is shown with, and its text and sub text.
 */
data class TupleXXXXXXXXX(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("class")
    val className: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("subText")
    val subText: String?
) : Serializable
