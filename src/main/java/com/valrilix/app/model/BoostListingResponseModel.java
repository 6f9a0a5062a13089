package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the boost / reactivate listing API: status ("true" on success), the message to show
 * and, on failure, the error with its code and message.
 */
public class BoostListingResponseModel extends ApiBaseResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("error")
    private Error error;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Error getError() {
        return error;
    }

    /** Why the boost was refused. */
    public static class Error implements Serializable {

        @SerializedName("code")
        private String code;

        @SerializedName("msg")
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
