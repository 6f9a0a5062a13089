/*
 * Serializable Gson model of a dealer's RERA registration, holding status and number as strings;
 * only the number has a getter.
 */
package com.valrilix.app.topdealer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealerRera implements Serializable {
    public String getRegistrationNumber() {
        return registrationNumber;
    }
    @SerializedName("registrationStatus")
    private String registrationStatus;

    @SerializedName("registrationNumber")
    private String registrationNumber;
}
