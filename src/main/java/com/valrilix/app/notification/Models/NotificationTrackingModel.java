package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The tracking data a pushed notification carries: its message id, the page and source it is
 * tracked under, and the kind of recommendation it holds.
 */
public class NotificationTrackingModel implements Serializable {

    @SerializedName("MID")
    private String MID;

    @SerializedName("page")
    private String page;

    @SerializedName("source")
    private String source;

    @SerializedName("recomType")
    private String recomType;

    public String getMID() {
        return MID;
    }

    public String getPage() {
        return page;
    }

    public String getSource() {
        return source;
    }

    public String getRecomType() {
        return recomType;
    }
}
