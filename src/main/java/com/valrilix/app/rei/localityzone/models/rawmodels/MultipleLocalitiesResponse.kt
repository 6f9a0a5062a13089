package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/** Answer of the localities-by-id call: the locality cards asked for. */
class MultipleLocalitiesResponse(
    @SerializedName("tuples") val tuples: List<LocalityItem>?
) : ApiBaseResponse()
