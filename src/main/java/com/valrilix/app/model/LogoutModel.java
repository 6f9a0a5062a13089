package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the logout API: its status code and message. */
public class LogoutModel {

    @SerializedName("responseStatusCode")
    private String responseStatusCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
