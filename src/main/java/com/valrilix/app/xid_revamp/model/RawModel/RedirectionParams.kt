/*
 * Serializable Gson model of a redirection whose URL and string parameter map may both be null.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

data class RedirectionParams(
    @SerializedName("params")
    val param:HashMap<String,String>?,
    @SerializedName("url")
    val url:String?
) :Serializable
