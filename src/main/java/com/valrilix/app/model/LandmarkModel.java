package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the nearby landmarks call of the posting form: the landmarks by category. */
public class LandmarkModel extends ApiBaseResponse {

    @SerializedName("data")
    private ArrayList<LandmarkType> landmarks;

    public ArrayList<LandmarkType> getLandmarks() {
        return landmarks;
    }
}
