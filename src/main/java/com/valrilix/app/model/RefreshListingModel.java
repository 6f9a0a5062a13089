package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the refresh / extend listing API: the overall status code and message, and per
 * listing the outcome (status, message, new expiry date, warning flag).
 */
public class RefreshListingModel {

    @SerializedName("responseStatusCode")
    private String responseStatusCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("extraParams")
    private ExtraParam[] extraParams;

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ExtraParam[] getExtraParams() {
        return extraParams;
    }

    /** The outcome for one listing. */
    public static class ExtraParam {

        @SerializedName("responseStatusCode")
        private String responseStatusCode;

        @SerializedName("responseMessage")
        private String responseMessage;

        @SerializedName("expiryDate")
        private String expiryDate;

        @SerializedName("warningFlag")
        private String warningFlag;

        public String getResponseStatusCode() {
            return responseStatusCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getWarningFlag() {
            return warningFlag;
        }
    }
}
