package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One autocomplete prediction: the place's full description and its place id. */
public class Prediction implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("place_id")
    private String placeId;

    public String getDescription() {
        return description;
    }

    public String getPlaceId() {
        return placeId;
    }
}
