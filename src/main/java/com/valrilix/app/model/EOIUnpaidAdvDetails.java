package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Other advertisers an enquiry can be shared with ("lead shares"), e.g. when the advertiser
 * enquired about is unpaid.
 */
public class EOIUnpaidAdvDetails implements Serializable {

    @SerializedName("leadShares")
    private ArrayList<AddEOIResponseModel.AdvertiserDetails> leadShares;

    public ArrayList<AddEOIResponseModel.AdvertiserDetails> getLeadShares() {
        return leadShares;
    }

    public void setLeadShares(ArrayList<AddEOIResponseModel.AdvertiserDetails> leadShares) {
        this.leadShares = leadShares;
    }
}
