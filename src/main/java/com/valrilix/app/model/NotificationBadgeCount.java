package com.valrilix.app.model;

import java.util.List;

/** Answer of the notification badge count request: the notification groups and their counts. */
public class NotificationBadgeCount extends ApiBaseResponse {

    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }
}
