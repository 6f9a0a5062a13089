/*
 * Wraps a single nested user object read from the JSON key user.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubUser(

    @SerializedName("user")
    val user: User? = null
)
