package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a profile update: status "0" comes with a message only, "1" with the fields
 * that failed, anything else means saved. The seller's sub-users and listing packs come along.
 */
public class UserProfileModel implements Serializable {

    @SerializedName("responseStatusCode")
    private String responseStatusCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("error")
    private Error[] errors;

    @SerializedName("subUsers")
    private SubUserModel[] subUsers;

    @SerializedName("listings")
    private Listings[] listings;

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Error[] getErrors() {
        return errors;
    }

    public SubUserModel[] getSubUsers() {
        return subUsers;
    }

    public Listings[] getListings() {
        return listings;
    }

    /** One field that failed the server's checks, e.g. "Company_Name" or "Mobile2". */
    public static class Error implements Serializable {

        @SerializedName("errorCode")
        private String errorCode;

        @SerializedName("errorMessage")
        private String errorMessage;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
