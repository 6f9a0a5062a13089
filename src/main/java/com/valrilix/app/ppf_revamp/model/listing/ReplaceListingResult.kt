/*
 * Carries the Gson-parsed freePostings list; a missing or null JSON key leaves it null, not empty.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class ReplaceListingResult(
    @SerializedName("freePostings")
    val freePostings: List<FreePosting>?
)
