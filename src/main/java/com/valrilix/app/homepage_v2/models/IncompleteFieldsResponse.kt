/*
 * Response wrapper, extending ApiBaseResponse, that exposes the JSON "result" array as data.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class IncompleteFieldsResponse(
    @SerializedName("result")
    val data: List<IncompleteFieldsData>?
): ApiBaseResponse()
