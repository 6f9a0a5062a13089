package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/** The footer of a locality page list section: its title and sub title (both open the full list). */
class Footer(
    @SerializedName("title") val title: String?,
    @SerializedName("subTitle") val subTitle: String?
)
