package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the generated (SEO) property description call of the posting form: status (1 when a
 * description was made), the description, and msg.
 */
public class SeoDescriptionApiResponse extends ApiBaseResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("description")
    private String description;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getDescription() {
        return description;
    }
}
