/*
 * Project data parsed from a reply: location and floor info, floor-plan configurations grouped by
 * key, media, amenities, construction and possession status, and transaction statuses. Getters
 * return the parsed collections themselves, so changes made through them alter this object, and
 * fields are null when their key is missing.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class ProjectDetails implements Serializable {

    @SerializedName("errorMsg")
    private ErrorMsg errorMsg;

    @SerializedName("locationId")
    private String locationId;

    @SerializedName("totalFloor")
    private String totalFloor;

    /**
     * Declared as Map, so Gson fills it with its own ordered map, which keeps the keys in JSON
     * order.
     */
    @SerializedName("floorMapConfigs")
    private Map<String, List<FloorPlan2>> floorMapConfigs;

    @SerializedName("media")
    private List<MediaItem> media;

    @SerializedName("amenities")
    private List<String> amenities;

    @SerializedName("constructionStatus")
    private String constructionStatus;

    /**
     * Kept as raw text; no date parsing happens here.
     */
    @SerializedName("possessionDate")
    private String possessionDate;

    @SerializedName("transactStatus")
    private List<String> transactStatus;

    @SerializedName("name")
    private String name;

    public final List<String> getAmenities() {
        return this.amenities;
    }

    public final Map<String, List<FloorPlan2>> getFloorMapConfigs() {
        return this.floorMapConfigs;
    }

    public final String getConstructionStatus() {
        return this.constructionStatus;
    }

    public final ErrorMsg getErrorMsg() {
        return this.errorMsg;
    }

    public final List<MediaItem> getMedia() {
        return this.media;
    }

    public final String getPossessionDate() {
        return this.possessionDate;
    }

    public final String getTotalFloor() {
        return this.totalFloor;
    }
}
