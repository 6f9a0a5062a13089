package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Answer of the locality boundary API: the corners of the locality's polygon. */
public class MapBoundaryModel extends ApiBaseResponse {

    @SerializedName("boundary")
    private ArrayList<Boundary> boundary;

    public ArrayList<Boundary> getBoundary() {
        return boundary;
    }
}
