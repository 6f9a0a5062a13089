package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Answer of the mobile verification status check: the number's status, e.g. "VERIFIED". */
public class EOIVerificationResponseModel implements Serializable {

    @SerializedName("verificationStatus")
    private String verificationStatus;

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }
}
