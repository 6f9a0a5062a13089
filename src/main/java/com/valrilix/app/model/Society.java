package com.valrilix.app.model;

import java.io.Serializable;

/**
 * A society (building / project) picked for a property: id and name, the locality it lies in,
 * whether it is mapped ("Y"/"N", i.e. has a known position) and that position, and its city.
 * Serializable because the society screens pass it in their arguments.
 */
public class Society implements Serializable {

    private String id;
    private String name;
    private String loc_id;
    private String mappedStatus;
    private String latitude;
    private String longitude;
    private String city;

    public Society() {
    }

    public Society(String id, String name, String loc_id, String mappedStatus, String latitude, String longitude) {
        this.id = id;
        this.name = name;
        this.loc_id = loc_id;
        this.mappedStatus = mappedStatus;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(String loc_id) {
        this.loc_id = loc_id;
    }

    public String getMappedStatus() {
        return mappedStatus;
    }

    public void setMappedStatus(String mappedStatus) {
        this.mappedStatus = mappedStatus;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
