package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/** Answer of the "more popular builders" call of a locality page: the next builders. */
class ExtraPopularBuilders(
    @SerializedName("tuples") val tuples: List<PopularBuilderItem>?
) : ApiBaseResponse()
