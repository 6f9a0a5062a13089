package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the (legacy) property posting API: status code and message, the posted property's
 * ids and quality score, the id of the property it duplicates when refused as a duplicate, and
 * the field errors of a refused form. Serializable because the posting screens pass it on.
 */
public class PropertyPostingModel implements Serializable {

    @SerializedName("responseStatusCode")
    private String responseStatusCode;

    @SerializedName("responseMessage")
    private String responseMessage;

    @SerializedName("prop_id")
    private String prop_id;

    @SerializedName("spid")
    private String spid;

    @SerializedName("quality_score")
    private String qualityScore;

    @SerializedName("propertyId")
    private String propertyId;

    @SerializedName("error")
    private Error[] errors;

    public String getResponseStatusCode() {
        return responseStatusCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getProp_id() {
        return prop_id;
    }

    public String getSpid() {
        return spid;
    }

    public String getQualityScore() {
        return qualityScore;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Error[] getErrors() {
        return errors;
    }

    /** One refused form field and why. */
    public static class Error implements Serializable {

        @SerializedName("errorField")
        private String errorField;

        @SerializedName("errorMessage")
        private String errorMessage;

        public String getErrorField() {
            return errorField;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /** The posted property as a search results tuple (read by the new posting flow as is). */
    public static class SrpTupleData implements Serializable {
    }

    /** The posted property's amenities (read by the new posting flow as is). */
    public static class Amenities implements Serializable {
    }
}
