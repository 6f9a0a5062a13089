package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One place found by the nearby places look-up: its name and position. */
public class AmenitySearchResponsePlace implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("location")
    private AmenitySearchResponseLocation location;

    public String getName() {
        return name;
    }

    public AmenitySearchResponseLocation getLocation() {
        return location;
    }
}
