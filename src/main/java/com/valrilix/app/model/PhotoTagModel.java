package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One tag a property photo can get (e.g. "Bedroom", "Kitchen"), offered per property type. */
public class PhotoTagModel implements Serializable {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
