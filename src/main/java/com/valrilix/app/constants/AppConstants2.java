package com.valrilix.app.constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static tables for the property form. The location-advantage table maps an advantage id (as a
 * string) to its label, used when a listing's advantage carries no label of its own; the ids and
 * labels are the ones PPFRequest.getUspDataRequest asks for (school, market, metro, hospital,
 * mall, railway, airport). Other ids have no label.
 */
public final class AppConstants2 {

    private static final Map<String, String> LOCATION_ADVANTAGE_LABELS;

    static {
        Map<String, String> labels = new HashMap<>();
        labels.put("7", "Metro");
        labels.put("8", "School");
        labels.put("9", "Hospital");
        labels.put("10", "Market");
        labels.put("12", "Railway");
        labels.put("60", "Airport");
        labels.put("61", "Mall");
        LOCATION_ADVANTAGE_LABELS = Collections.unmodifiableMap(labels);
    }

    private AppConstants2() {
    }

    public static Map<String, String> getLocationAdvantageLabels() {
        return LOCATION_ADVANTAGE_LABELS;
    }
}
