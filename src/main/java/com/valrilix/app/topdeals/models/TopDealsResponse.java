/*
 * Wraps the API's data array of deals on top of the shared base response; the loader uses only the
 * first element.
 */
package com.valrilix.app.topdeals.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

public class TopDealsResponse extends ApiBaseResponse {

    @Expose
    @SerializedName("data")
    private List<TopDealDetail> topDeals = null;

    public List<TopDealDetail> getData() {
        return topDeals;
    }
}
