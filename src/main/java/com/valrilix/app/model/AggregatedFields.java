package com.valrilix.app.model;

import java.io.Serializable;

/** Aggregated values of a notification group; notificationIdCount is the number of unseen notifications. */
public class AggregatedFields implements Serializable {

    private int notificationIdCount;

    public int getNotificationIdCount() {
        return notificationIdCount;
    }
}
