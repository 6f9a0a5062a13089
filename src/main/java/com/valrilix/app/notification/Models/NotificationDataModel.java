package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payload of a pushed notification (its "notificationData" JSON): the content to show and
 * where it lands, and the notification's type.
 */
public class NotificationDataModel implements Serializable {

    @SerializedName("content")
    private NotificationContentDataModel content;

    @SerializedName("notificationTypeInfo")
    private NotificationTypeInfo notificationTypeInfo;

    public NotificationContentDataModel getContent() {
        return content;
    }

    public NotificationTypeInfo getNotificationTypeInfo() {
        return notificationTypeInfo;
    }

    /** The notification's type, with the label shown for it. */
    public static class NotificationTypeInfo implements Serializable {
        @SerializedName("notificationTypeLabel")
        private String notificationTypeLabel;

        public String getNotificationTypeLabel() {
            return notificationTypeLabel;
        }
    }
}
