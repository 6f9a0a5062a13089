/*
 * Gson-mapped testimonial entry whose Kotlin property names differ from its JSON keys.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key may be absent from the JSON.
 */
data class TestimonialItem(
    @SerializedName("testimonyUrl") val image: String?,
    @SerializedName("name") val title: String?,
    @SerializedName("details") val subTitle: String?,
    @SerializedName("testimonialText") val content: String?,
    @SerializedName("landingPageUrl") val link: String?,
)
