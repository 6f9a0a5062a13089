/*
 * Groups a typed list of price breakup elements with a required total element.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * elements can be null, not just empty, so callers must check for null.
 */
data class Breakup (
        @SerializedName("type")
        val type : String,
        @SerializedName("elements")
        val elements: ArrayList<BreakUpElement>?,
        @SerializedName("total")
        val total: BreakUpElement
): Serializable
