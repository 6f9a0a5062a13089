package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the nearby places look-up for one amenity category around a point. */
public class AmenitySearchResponseContainer extends ApiBaseResponse {

    @SerializedName("places")
    private List<AmenitySearchResponsePlace> places;

    public List<AmenitySearchResponsePlace> getPlaces() {
        return places;
    }
}
