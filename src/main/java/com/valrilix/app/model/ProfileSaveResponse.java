package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to saving the user's profile fields. Status "0" is a login problem, "1" validation
 * errors (the failing field names in subError, each with its message in error), "2" saved. A
 * mobile number already held by another seller comes with that seller's profile.
 */
public class ProfileSaveResponse implements Serializable {

    @SerializedName("responseStatusCode")
    private String responseStatusCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("subError")
    private String[] subError;

    @SerializedName("error")
    private Error[] error;

    @SerializedName("duplicateSellerProfile")
    private DuplicateSelerProfile duplicateSellerProfile;

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String[] getSubError() {
        return subError;
    }

    public Error[] getError() {
        return error;
    }

    public DuplicateSelerProfile getDuplicateSellerProfile() {
        return duplicateSellerProfile;
    }

    /** One field that failed the server's checks. */
    public static class Error implements Serializable {

        @SerializedName("errorField")
        private String errorField;

        @SerializedName("errorMsg")
        private String errorMsg;

        public String getErrorField() {
            return errorField;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
