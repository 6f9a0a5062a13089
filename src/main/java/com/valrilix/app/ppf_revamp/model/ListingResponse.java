/*
 * Wraps a reply whose top-level "listing" object becomes a PPFRequest.Listing; getListing returns
 * it, or null if the key is missing.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@StabilityInferred(parameters = 0)
public final class ListingResponse extends ApiBaseResponse {

    @SerializedName("listing")
    private PPFRequest.Listing listing;

    public final PPFRequest.Listing getListing() {
        return this.listing;
    }
}
