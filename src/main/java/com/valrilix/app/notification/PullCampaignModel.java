package com.valrilix.app.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pull-notification campaigns of the remote config and when that config last changed.
 */
public class PullCampaignModel implements Serializable {

    @SerializedName("campaigns")
    private ArrayList<PullCampaignData> campaigns;
    @SerializedName("lastModified")
    private long lastModified;

    public ArrayList<PullCampaignData> getCampaigns() {
        return campaigns;
    }

    public long getLastModified() {
        return lastModified;
    }
}
