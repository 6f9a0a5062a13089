/*
 * Gson-mapped label, id and url triple; implementing Serializable lets it pass through Java object
 * serialization.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CtaInfo (
    @SerializedName("label")
val label:String,
@SerializedName("id")
val id:String,
@SerializedName("url")
val url:String

): Serializable
