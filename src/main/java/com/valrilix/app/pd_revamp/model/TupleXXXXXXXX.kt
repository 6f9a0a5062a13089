package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One line of the property holders section.
 */
data class TupleXXXXXXXX(
    @SerializedName("text")
    val text: String? = null
) : Serializable
