package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a request for editing a verified listing: code "1" when the request was taken,
 * "0" when it failed.
 */
public class VerifiedEditModel implements Serializable {

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
