package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * Errors block some APIs send next to their data; it wraps the field errors and status.
 */
data class GaiaErrors(
    @SerializedName("errors")
    val errors: Errors? = null
)
