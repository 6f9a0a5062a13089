/*
 * Gson model for the dropdown block of ListingSubscriptionPackResponse, where only option is
 * public. listingQn and quantityOption are Any, so Gson fills them with whatever JSON type
 * arrives.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

data class DropDownData(
    @SerializedName("creditsPerProd")
    private val creditsPerProd: Int,
    @SerializedName("listingQn")
    private val listingQn: Any,
    @SerializedName("option")
    val option: List<Option>,
    @SerializedName("optionMsg")
    private val optionMsg: String,
    @SerializedName("quantityOption")
    private val quantityOption: Any
)
