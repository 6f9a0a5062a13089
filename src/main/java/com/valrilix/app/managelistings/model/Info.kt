/*
 * Gson model of a heading, a message and a link with its text, nested in
 * ListingSubscriptionPackResponse.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("heading")
    private val heading: String,
    @SerializedName("link")
    private val link: String,
    @SerializedName("linkText")
    private val linkText: String,
    @SerializedName("msg")
    private val msg: String
)
