package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A society (project) of a locality as the society lookup lists it: id, name, locality, whether
 * its position is mapped ("Y"/"N") and that position.
 */
public class SocietyProjectsModel implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    @SerializedName("localityId")
    private String localityId;

    @SerializedName("mappedStatus")
    private String mappedStatus;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getMappedStatus() {
        return mappedStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
