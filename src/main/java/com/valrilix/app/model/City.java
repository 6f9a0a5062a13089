/*
 * Gson fills a City from the city list answer, and the setters let code build or edit one by hand.
 * Coordinates and pincode stay as text. toString returns the name, so list adapters that render
 * items through toString show the city's name.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city of the city list: its id, name and centre.
 */
public class City implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Latitude and longitude are decimal text; callers must parse them to numbers and handle null.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    // "1" when the city can be chosen on the posting form (CityListUtils.findCity with "PF").
    @SerializedName("pf")
    private String pf;

    /**
     * pincode has a getter but no setter, so only parsed JSON fills it.
     */
    @SerializedName("pincode")
    private String pincode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPincode() {
        return pincode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    @Override
    public String toString() {
        // This is null for a City built without setName.
        return name;
    }
}
