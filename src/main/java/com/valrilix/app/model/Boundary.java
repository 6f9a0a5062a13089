package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One corner of a locality's boundary polygon on the map. */
public class Boundary implements Serializable {

    @SerializedName("lat")
    private Double lat;

    @SerializedName("long")
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLong() {
        return lng;
    }
}
