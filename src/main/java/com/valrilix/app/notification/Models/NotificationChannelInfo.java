package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The channel a pushed notification is posted on, parsed from the attributes' channelInfo JSON:
 * the channel id and the name shown in the system settings. Either may be absent.
 */
public class NotificationChannelInfo implements Serializable {
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("channelName")
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
