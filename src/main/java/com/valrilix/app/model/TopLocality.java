package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of a city's top localities: its id and name, as the top localities call returns them.
 */
public class TopLocality implements Serializable {

    @SerializedName("ID")
    private String ID;

    @SerializedName("NAME")
    private String NAME;

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }
}
