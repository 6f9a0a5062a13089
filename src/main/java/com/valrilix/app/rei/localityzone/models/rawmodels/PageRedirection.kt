package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/** Set when the locality page asked for lives at another url: that url, relative to the site. */
class PageRedirection(
    @SerializedName("relativeUrl") val relativeUrl: String?
)
