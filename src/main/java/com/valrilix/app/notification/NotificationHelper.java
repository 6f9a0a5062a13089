package com.valrilix.app.notification;

import com.google.gson.Gson;
import com.valrilix.app.notification.Models.NotificationModel;

/**
 * Small helpers for the intents built from push notifications.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    /**
     * What is given as the alert id of a notification when none is stored under its type: no
     * suffix, so the id is empty.
     */
    public static String getAlertIdSuffix() {
        return "";
    }

    /** The notification as JSON, handed to the screen it opens; null for no notification. */
    public static String toPullNotificationData(NotificationModel notificationModel) {
        if (notificationModel == null) {
            return null;
        }
        return new Gson().toJson(notificationModel);
    }
}
