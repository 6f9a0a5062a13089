package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Answer of the compare localities call: the localities the user can pick from, in sections
 * (e.g. nearby, popular), each with its id and title.
 */
class CompareLocalitiesResponse(
    @SerializedName("tuples") val tuples: List<Section>?,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subTitle") val subTitle: String? = null
) : ApiBaseResponse() {

    /** One section of the chooser. */
    class Section(
        @SerializedName("id") val identifier: String,
        @SerializedName("title") val title: String,
        @SerializedName("tuples") val tuples: List<LocalityItem>?
    )
}
