package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the claim mobile number call: whether the claim went through, and the message to show. */
public class ClaimMobileResponse {

    @SerializedName("claimSuccess")
    private boolean claimSuccess;

    @SerializedName("message")
    private String message;

    public boolean isClaimSuccess() {
        return claimSuccess;
    }

    public String getMessage() {
        return message;
    }
}
