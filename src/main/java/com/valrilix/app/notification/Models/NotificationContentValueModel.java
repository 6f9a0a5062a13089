package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The basic data of a notification's content: where the notification lands.
 */
public class NotificationContentValueModel implements Serializable {

    @SerializedName("landingData")
    private NotificationLadingData landingData;

    public NotificationLadingData getLandingData() {
        return landingData;
    }

    public void setLandingData(NotificationLadingData landingData) {
        this.landingData = landingData;
    }
}
