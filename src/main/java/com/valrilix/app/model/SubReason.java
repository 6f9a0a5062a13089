/*
 * Gson fills one sub-reason's id and short text from the upper-case keys REASON_ID and SHORT_TEXT;
 * nothing can set them afterwards.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A finer reason under a feedback form reason. */
public class SubReason implements Serializable {

    @SerializedName("REASON_ID")
    private String REASONID;

    @SerializedName("SHORT_TEXT")
    private String SHORTTEXT;

    public String getREASONID() {
        return REASONID;
    }

    public String getSHORTTEXT() {
        return SHORTTEXT;
    }
}
