/*
 * Serializable Gson model of a redirection target: a URL and its ParamsX parameters.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Redirection(
    @SerializedName("params")
    val params: ParamsX,
    @SerializedName("url")
    val url: String
): Serializable
