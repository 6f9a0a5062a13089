package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A possession time choice of the new projects refine filters: id, label and whether it is selected. */
public class PosDateModel implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    @SerializedName("selected")
    private boolean selected;

    public String getid() {
        return id;
    }

    public String getlabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
