package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Answer of the count call: how many properties match the current filters.
 */
class Count(
    @SerializedName("count") var count: Int? = null
) : ApiBaseResponse()
