/*
 * Lifecycle signals that PageTracker.handleEvent reacts to: resume starts the timing and pause
 * reports it.
 */
package com.valrilix.app.factory.trackingConstants;

public enum TrackingEvent {
    ON_RESUME,
    ON_PAUSE
}
