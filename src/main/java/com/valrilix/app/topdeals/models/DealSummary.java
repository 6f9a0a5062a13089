/*
 * Holds a short deal record whose id is an int, unlike Deal's string id; only the name and the end
 * date have getters.
 */
package com.valrilix.app.topdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealSummary implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }
}
