package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the change-password request: its status code ("1" done, "0" the user must log in
 * again, "2" a field is wrong), the message, the field in error and the user's profile id.
 */
public class ChangePasswordModel implements Serializable {

    @SerializedName("responseStatusCode")
    private String responseStatusCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("errorField")
    private String errorField;

    @SerializedName("profileId")
    private String profileId;

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getErrorField() {
        return errorField;
    }

    public String getProfileId() {
        return profileId;
    }
}
