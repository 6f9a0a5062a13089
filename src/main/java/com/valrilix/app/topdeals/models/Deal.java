/*
 * Holds a deal's fields as Gson reads them from JSON, with the offer content nested as
 * DealContent; only some of the fields have getters.
 */
package com.valrilix.app.topdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Deal implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("content")
    private DealContent content;

    @SerializedName("displayDate")
    private String displayDate;

    /**
     * The JSON key is matched exactly as spelled in the annotation, so a response that uses any
     * other spelling leaves this field null.
     */
    @SerializedName("dealTotalBanefit")
    private String dealTotalBenefit;

    public DealContent getContent() {
        return content;
    }

    public String getDealTotalBenefit() {
        return dealTotalBenefit;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
