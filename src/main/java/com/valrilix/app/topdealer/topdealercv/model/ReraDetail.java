/*
 * Holds a dealer's registration record from the "dealer.rera" key of the detail response: ids,
 * state, registration number, status, grant and expiry dates, and bookkeeping flags. Only
 * registrationNumber has accessors here.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class ReraDetail implements Serializable{

    /**
     * The JSON keys here are "id" and, below, the lower-case "profileid", so field names differ
     * from keys. Renaming a field keeps the mapping, but changing the annotation string breaks it.
     */
    @SerializedName("id")
    private Integer reraId ;
    @SerializedName("profileid")
    private Integer profileId;
    /**
     * These boxed Integers stay null when their keys are absent, unlike the primitive ints
     * elsewhere in this package.
     */
    @SerializedName("state")
    private Integer state;
    @SerializedName("reraUrl")
    private String reraUrl;
    @SerializedName("registrationNumber")
    private String registrationNumber;
    @SerializedName("registrationStatus")
    private String registrationStatus;
    @SerializedName("registrationGrantDate")
    private String registrationGrantDate;
    @SerializedName("registrationExpiryDate")
    private String registrationExpiryDate;
    @SerializedName("registrationType")
    private String registrationType;
    @SerializedName("screeningStatus")
    private String screeningStatus;
    @SerializedName("source")
    private String source;
    @SerializedName("profileType")
    private String profileType;
    @SerializedName("reapplied")
    private String reapplied;
    @SerializedName("isDeleted")
    private String isDeleted;
    @SerializedName("createdOn")
    private long createdOn;
    @SerializedName("updatedOn")
    private String updatedOn;

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
}
