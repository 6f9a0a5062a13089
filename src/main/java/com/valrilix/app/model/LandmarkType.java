package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** One group of nearby landmarks of the same category. */
public class LandmarkType implements Serializable {

    @SerializedName("landmarks")
    private ArrayList<LandmarkDetail> landmarkType;

    public ArrayList<LandmarkDetail> getLandmarkType() {
        return landmarkType;
    }
}
