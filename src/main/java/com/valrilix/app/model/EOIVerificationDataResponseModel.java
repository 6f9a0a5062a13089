package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the request that sends an OTP: whether it went out, the number the user may give a
 * missed call to instead, the message to show, and the outcome of the SMS vendor.
 */
public class EOIVerificationDataResponseModel implements Serializable {

    @SerializedName("otpStatus")
    private Boolean otpStatus;

    @SerializedName("missedCallNumber")
    private String missedCallNumber;

    @SerializedName("display_msg")
    private String displayMessage;

    @SerializedName("apistatus")
    private String apiStatus;

    @SerializedName("valueFirst")
    public VendorStatus valueFirst;

    public Boolean getOtpStatus() {
        return otpStatus;
    }

    public String getMissedCallNumber() {
        return missedCallNumber;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setApiStatus(String apiStatus) {
        this.apiStatus = apiStatus;
    }

    @Override
    public String toString() {
        return "EOIVerificationDataResponseModel{otpStatus=" + otpStatus + ", missedCallNumber=" + missedCallNumber
                + ", displayMessage=" + displayMessage + ", apiStatus=" + apiStatus + "}";
    }

    /** How one SMS vendor handled the request: status, and its message (e.g. "SMS_SENT"). */
    public static class VendorStatus implements Serializable {

        @SerializedName("status")
        public boolean status;

        @SerializedName("msg")
        public String msg;
    }
}
