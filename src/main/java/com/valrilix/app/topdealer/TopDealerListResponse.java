/*
 * Response wrapper whose "data" array Gson fills with TopDealerDetails entries, alongside whatever
 * ApiBaseResponse defines.
 */
package com.valrilix.app.topdealer;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

public class TopDealerListResponse extends ApiBaseResponse {
    @SerializedName("data")
    private List<TopDealerDetails> data;

    public List<TopDealerDetails> getData() {
        return data;
    }

}
