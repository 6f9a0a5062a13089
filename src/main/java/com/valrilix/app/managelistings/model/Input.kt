/*
 * Gson model with every field nullable, so any key may be absent from the JSON. The city is
 * numeric and the other fields are strings, each matched by its SerializedName key.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

data class Input(
    @SerializedName("city")
    private val city: Int?,
    @SerializedName("listingType")
    private val listingType: String?,
    @SerializedName("propId")
    private val propId: String?,
    @SerializedName("resCom")
    private val resCom: String?,
    @SerializedName("trasactType")
    private val trasactType: String?
)
