/*
 * Gson model of one USP entry, with its tag text, integer value and priority read from "uspTag",
 * "uspValue" and "priority".
 */
package com.valrilix.app.ppf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UspItem {

    @SerializedName("uspTag")
    @Expose
    private String uspTag;

    @SerializedName("uspValue")
    @Expose
    private int uspValue;


    @SerializedName("priority")
    @Expose
    private int priority;

    public String getTag() {
        return uspTag;
    }

    public int getValue() {
        return uspValue;
    }

}
