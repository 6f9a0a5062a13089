package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the client registration (newclientregistration/xyz/): the auth key handed to the
 * device, which DeviceValidationTask then validates.
 */
public class DeviceRegistrationResponse extends ApiBaseResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("authkey")
    private String authkey;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthkey() {
        return authkey;
    }
}
