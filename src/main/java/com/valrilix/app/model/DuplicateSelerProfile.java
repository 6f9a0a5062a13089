package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer when the mobile number being saved already belongs to another seller
 * profile: that profile's id, the message to show, and whether the user may claim the number.
 */
public class DuplicateSelerProfile implements Serializable {

    @SerializedName("existingprofileID")
    private String existingprofileID;

    @SerializedName("message")
    private String message;

    @SerializedName("canClaimNumber")
    private boolean canClaimNumber;

    public String getExistingprofileID() {
        return existingprofileID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCanClaimNumber() {
        return canClaimNumber;
    }

    public void setCanClaimNumber(boolean canClaimNumber) {
        this.canClaimNumber = canClaimNumber;
    }
}
