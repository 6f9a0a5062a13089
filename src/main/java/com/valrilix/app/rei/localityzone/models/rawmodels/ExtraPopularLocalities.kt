package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/** Answer of the "more popular localities" call of a locality page: the localities of one budget. */
class ExtraPopularLocalities(
    @SerializedName("id") val id: String,
    @SerializedName("localities") val localities: List<LocalityItem>
) : ApiBaseResponse()
