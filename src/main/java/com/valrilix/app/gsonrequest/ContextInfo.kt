/*
 * Gson-mapped context block pairing string attributes with a list of tags.
 */
package com.valrilix.app.gsonrequest

import com.google.gson.annotations.SerializedName

data class ContextInfo(
    @SerializedName("attributes") val attributes: Map<String, String>,
    @SerializedName("tags") val tags: List<String>
)
