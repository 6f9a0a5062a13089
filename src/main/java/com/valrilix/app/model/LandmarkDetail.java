package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One landmark near the property's position: its id, name and category (e.g. "Mall"). */
public class LandmarkDetail implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    @SerializedName("category")
    private String category;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return category;
    }
}
