package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The attributes of a property alert notification: which alert, the date of its results, how many
 * results there are and the heading to show. Filled by Gson; any value may be absent.
 */
public class PropertyAlertNotificationAttributesModel implements Serializable {

    @SerializedName("alertId")
    private String alertId;

    @SerializedName("date")
    private String date;

    @SerializedName("count")
    private String count;

    @SerializedName("alertHeading")
    private String alertHeading;

    public String getAlertId() {
        return alertId;
    }

    public String getDate() {
        return date;
    }

    public String getCount() {
        return count;
    }

    public String getAlertHeading() {
        return alertHeading;
    }
}
