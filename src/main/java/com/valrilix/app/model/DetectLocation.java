/*
 * Holds the detect location answer as Gson maps it. Each field is filled from the camel-case JSON
 * key in its annotation, and only getters are offered, so the values are those received. Ids and
 * names come in pairs for city, locality and project, and any key absent from the answer reads
 * back as null.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the detect location API for the device's position: the city, locality and project
 * (society) found there, and the position itself.
 */
public class DetectLocation {

    @SerializedName("cityId")
    private String cityId;

    @SerializedName("cityName")
    private String cityName;

    @SerializedName("localityId")
    private String localityId;

    @SerializedName("localityName")
    private String localityName;

    @SerializedName("projectId")
    private String projectId;

    @SerializedName("projectName")
    private String projectName;

    /**
     * Coordinates are kept as text, so a caller needing numbers parses them.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
