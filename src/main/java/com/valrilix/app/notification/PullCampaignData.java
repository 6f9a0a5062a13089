package com.valrilix.app.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One pull-notification campaign of the remote config: which kind of notification it is, its
 * title, whether it is on, how long to wait before the first one and between later ones (in hours)
 * and how many to show at most (0 or less: no limit).
 */
public class PullCampaignData implements Serializable {

    @SerializedName("notificationType")
    private NotificationType notificationType;
    @SerializedName("title")
    private String title;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("initialDelayHours")
    private int initialDelayHours;
    @SerializedName("intervalHours")
    private int intervalHours;
    @SerializedName("maxCount")
    private int maxCount;

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getInitialDelayHours() {
        return initialDelayHours;
    }

    public int getIntervalHours() {
        return intervalHours;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
