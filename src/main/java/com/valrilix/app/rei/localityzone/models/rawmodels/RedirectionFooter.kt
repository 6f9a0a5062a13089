package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/** The footer link of a locality page configuration: the search it opens. */
class RedirectionFooter(
    @SerializedName("redirectionParams") val redirectionParams: Map<String, String>?
)
