package com.valrilix.app.notification.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the pending push fetch: the notifications to show, and the alarm timing (first run
 * and repeat interval, in milliseconds; 0 when not sent) for the next fetches.
 */
public class GCMNotificationList implements Serializable {

    private List<NotificationModel> notificationsList;

    private long initialTimeInMillis;

    private long timeInterval;

    public List<NotificationModel> getNotificationsList() {
        return notificationsList;
    }

    public long getInitialTimeInMillis() {
        return initialTimeInMillis;
    }

    public long getTimeInterval() {
        return timeInterval;
    }
}
