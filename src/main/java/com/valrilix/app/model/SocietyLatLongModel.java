package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/** Answer of the society position lookup: the society's latitude and longitude. */
public class SocietyLatLongModel {

    @SerializedName("latitude")
    private String societyLatitude;

    @SerializedName("longitude")
    private String societyLongitude;

    public String getSocietyLatitude() {
        return societyLatitude;
    }

    public String getSocietyLongitude() {
        return societyLongitude;
    }
}
