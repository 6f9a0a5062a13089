/*
 * Gson model for an error block: a status code plus field errors kept as untyped values.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("fieldErrors")
    private val fieldErrors: List<Any>,
    @SerializedName("status")
    private val status: Int
)
