/*
 * Declares a single hook that receives a map of tracking keys to values.
 */
package com.valrilix.app.trackingDataProviders;

import java.util.Map;

public interface TrackingDataCallback {
    void onTrackingDataReady(Map<String, String> trackingData);
}
