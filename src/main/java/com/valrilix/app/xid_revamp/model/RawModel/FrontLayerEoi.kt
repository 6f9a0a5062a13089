/*
 * Models a front-layer action that Gson parses from JSON, with its label, type, tracking source
 * and params.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key label becomes title and trackingSource becomes source. Every field is nullable, so
 * a missing key is read as null.
 */
data class FrontLayerEoi(
    @SerializedName("label")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("trackingSource")
    val source: String?,
    @SerializedName("params")
    val params: Params?,
) : Serializable
