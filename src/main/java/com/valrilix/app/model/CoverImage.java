package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A newly launched project's cover picture (the medium size url). */
public class CoverImage implements Serializable {

    @SerializedName("medium")
    private String medium;

    public String getMedium() {
        return medium;
    }
}
