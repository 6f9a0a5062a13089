package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the seller's top dealer badge packs: pack code and subscription id, badges bought and
 * left, and when the subscription ends.
 */
public class ListingPackDetails implements Serializable {

    @SerializedName("CODE")
    private String CODE;

    @SerializedName("SUBID")
    private String SUBID;

    @SerializedName("QUANTITY")
    private String QUANTITY;

    @SerializedName("QUANTITY_LEFT")
    private String QUANTITYLEFT;

    @SerializedName("SUBSCRIPTION_END_DATE")
    private String SUBSCRIPTIONENDDATE;

    public String getCODE() {
        return CODE;
    }

    public String getSUBID() {
        return SUBID;
    }

    public String getQUANTITY() {
        return QUANTITY;
    }

    public String getQUANTITYLEFT() {
        return QUANTITYLEFT;
    }

    public String getSUBSCRIPTIONENDDATE() {
        return SUBSCRIPTIONENDDATE;
    }
}
