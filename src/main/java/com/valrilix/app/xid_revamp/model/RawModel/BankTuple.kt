/*
 * Describes one bank entry, mapping JSON keys such as id, name and colorCodes onto differently
 * named properties.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only images may be absent, and colorCode is a var, so callers can replace the list after
 * parsing.
 */
data class BankTuple(
        @SerializedName("id")
        val bankId : String,
        @SerializedName("name")
        val bankName: String,
        @SerializedName("roi")
        val roi : String,
        @SerializedName("featured")
        val isFeatured : Boolean,
        @SerializedName("images")
        val images: BankImage?,
        @SerializedName("colorCodes")
        var colorCode: List<String>
): Serializable
