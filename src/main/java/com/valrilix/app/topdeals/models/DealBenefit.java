/*
 * Holds one benefit line of a deal, a description and the consumer gain, both kept as the strings
 * Gson reads.
 */
package com.valrilix.app.topdeals.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealBenefit implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("consumerGain")
    private String consumerGain;

    public String getConsumerGain() {
        return consumerGain;
    }

    public String getDescription() {
        return description;
    }
}
