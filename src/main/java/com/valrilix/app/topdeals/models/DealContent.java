/*
 * Holds a deal's image reference and its list of benefits, which Gson reads from the JSON keys img
 * and data.
 */
package com.valrilix.app.topdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DealContent implements Serializable {

    @SerializedName("img")
    private String image;

    @SerializedName("data")
    private List<DealBenefit> items;

    public List<DealBenefit> getItems() {
        return items;
    }

    public String getImage() {
        return image;
    }
}
