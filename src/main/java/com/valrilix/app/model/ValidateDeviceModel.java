package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the auth key validation (newclientregistration/<authkey>/): the device's visitor id,
 * which becomes its VISITOR_ID and CLIENT_ID.
 */
public class ValidateDeviceModel extends ApiBaseResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("visitorID")
    private String visitorID;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getVisitorID() {
        return visitorID;
    }
}
