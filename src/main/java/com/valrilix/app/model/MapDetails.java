package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a listing is on the map.
 */
public class MapDetails implements Serializable {

    /**
     * Gson accepts any of the three spellings. A missing key leaves 0.0, and if several appear,
     * the last one read wins.
     */
    @SerializedName(value = "LATITUDE", alternate = {"latitude", "lat"})
    private double lat;
    @SerializedName(value = "LONGITUDE", alternate = {"longitude", "lon"})
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
