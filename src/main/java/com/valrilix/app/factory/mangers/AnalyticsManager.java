/*
 * Contract for sending analytics, either as a named event with Bundle metadata or as a map of
 * key-value properties.
 */
package com.valrilix.app.factory.mangers;

import android.os.Bundle;

import java.util.Map;

public interface AnalyticsManager {

    void trackEvent(String eventName, Bundle eventsMeta);

    void trackProperties(Map<String, Object> properties);
}
