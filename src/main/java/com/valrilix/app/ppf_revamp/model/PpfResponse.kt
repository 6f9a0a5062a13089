/*
 * Wraps an optional PPFRequest.Listing, read from the listing key, in an ApiBaseResponse. Equality
 * and hash come from the listing alone.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class PpfResponse : ApiBaseResponse {
    @SerializedName("listing")
    val listing: PPFRequest.Listing?

    constructor(listing: PPFRequest.Listing?) : super() {
        this.listing = listing
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? PpfResponse ?: return false

        return listing == that.listing
    }

    override fun hashCode(): Int {
        // A null listing hashes to 0, and two responses with null listings are equal.
        return listing?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PPFResponse(listing=$listing)"
    }
}
