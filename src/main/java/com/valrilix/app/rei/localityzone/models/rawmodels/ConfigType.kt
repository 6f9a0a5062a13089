/*
 * Open base for section configs with id, title, footer and trackingSection, all defaulting to
 * null, so subclasses such as ConfigLocalityItem can call it without arguments.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

open class ConfigType<T>(
    @SerializedName("id")
    val configId: String? = null,
    @SerializedName("title")
    val configTitle: String? = null,
    @SerializedName("footer")
    val redirectionFooter: RedirectionFooter? = null,
    val trackingSection: String? = null
)
