package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A property type choice of the new projects refine filters: its type id and label. */
public class PropertyTypeModel implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("label")
    private String label;

    public String gettype() {
        return type;
    }

    public String getlabel() {
        return label;
    }
}
