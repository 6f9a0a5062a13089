/*
 * Bundles an id with a clickstream TrackingModel2 and a PerformanceTrackingModel under Gson keys;
 * toString returns Object's class-name-and-hash text, so it shows none of the contents.
 */
package com.valrilix.app.clickstream.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackingEnvelope implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("csTrackingModel")
    public TrackingModel2 trackingModel;

    @SerializedName("performanceTrackingModel")
    public PerformanceTrackingModel performanceModel;

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
