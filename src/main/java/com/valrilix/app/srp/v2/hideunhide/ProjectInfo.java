/*
 * Gson fills the fields from the JSON keys named in @SerializedName, so renaming a field keeps
 * parsing intact. There are only getters, so values stay as parsed, and a missing key leaves its
 * field null.
 */
package com.valrilix.app.srp.v2.hideunhide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hidden project as the hidden-data response lists it.
 */
public final class ProjectInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName("subtitle")
    private String subtitle;

    public final String getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    public final String getName() {
        return name;
    }

    public final String getSubtitle() {
        return subtitle;
    }
}
