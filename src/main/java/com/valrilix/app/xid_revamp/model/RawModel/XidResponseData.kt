/*
 * Gson-mapped API response that reads the JSON "projects" array into projectList.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class XidResponseData constructor(
        @SerializedName("projects")
        val projectList: List<XidDetail>) : ApiBaseResponse()
