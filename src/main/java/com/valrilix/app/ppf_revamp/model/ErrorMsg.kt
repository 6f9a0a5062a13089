/*
 * Serializable Gson model holding an error text and its call-to-action label, both nullable and
 * null by default.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorMsg (@SerializedName("errorText")      var errorText: String? = null,
                     @SerializedName("errorCTA")       var errorCTA: String? = null ) : Serializable {
}
