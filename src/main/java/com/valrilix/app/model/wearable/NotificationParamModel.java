package com.valrilix.app.model.wearable;

import java.io.Serializable;

/**
 * A property alert notification passed between phone and watch: the alert's id and date, from
 * which its results are fetched. Serializable because it travels as bytes.
 */
public class NotificationParamModel implements Serializable {

    public String alertID;
    public String mdate;

    public NotificationParamModel(String alertID, String mdate) {
        this.alertID = alertID;
        this.mdate = mdate;
    }
}
