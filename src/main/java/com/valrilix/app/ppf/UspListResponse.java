/*
 * Gson model of a reply that lists USP items under "usps"; getUsps returns null when that key is
 * absent.
 */
package com.valrilix.app.ppf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

public class UspListResponse extends ApiBaseResponse {

    @SerializedName("usps")
    @Expose
    private List<UspItem> usps = null;

    public List<UspItem> getUsps() {
        return usps;
    }
}
