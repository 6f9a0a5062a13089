/*
 * Gson model pairing a count with an optional list of XidBuilder entries in a response.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class ProjectByBuilder(
    @SerializedName("count")
    val count: Int,
    @SerializedName("xidBuilder")
    val xidBuilder: List<XidBuilder>?
): ApiBaseResponse()
