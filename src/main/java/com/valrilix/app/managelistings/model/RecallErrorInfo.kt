package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * Why a recall failed, as the server reports it. Every value may be absent.
 */
data class RecallErrorInfo(
    @SerializedName("fieldErrors")
    var fieldErrors: List<Any>? = null,
    @SerializedName("status")
    var status: Int? = null
)
