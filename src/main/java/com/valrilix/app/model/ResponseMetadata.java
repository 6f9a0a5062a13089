package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the app's server that carries only its status: the "metaInfo" block with a status
 * code and message (the site-down check compares them with the stored ones). Other answers extend
 * it to add their own fields.
 */
public class ResponseMetadata implements Serializable {

    @SerializedName("metaInfo")
    private MetaInfo metaInfo;

    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    /** Status code and message of the answer. */
    public static class MetaInfo implements Serializable {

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
}
