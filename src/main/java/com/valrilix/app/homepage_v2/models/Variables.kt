package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of a section's "vars" list: the text that fills a {n} placeholder of the section's
 * lines, with the link it opens, if any. Serializable because review footers travel in bundles.
 */
data class Variables(
    @SerializedName("text") val text: String? = null,
    @SerializedName("link") val link: String? = null
) : Serializable
