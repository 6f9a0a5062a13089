/*
 * Gson request wrapper that nests a single ContextInfo under the contextInfo key.
 */
package com.valrilix.app.gsonrequest

import com.google.gson.annotations.SerializedName

data class LeadNurturingRequestData(
    @SerializedName("contextInfo") val contextInfo: ContextInfo
)
