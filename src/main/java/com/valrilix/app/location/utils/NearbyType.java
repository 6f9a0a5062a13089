/*
 * Two nearby-search modes, each paired with a display label returned by getValue.
 */
package com.valrilix.app.location.utils;

public enum NearbyType {
    NEARBY_PROJECTS("Nearby Projects"),
    NEARBY_LANDMARKS ("Nearby Landmarks");

    private final String value;

    NearbyType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
