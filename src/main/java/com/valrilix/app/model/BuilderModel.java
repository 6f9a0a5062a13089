package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A builder choice of the new projects refine filters: its id and name. */
public class BuilderModel implements Serializable {

    @SerializedName("id")
    private String builderId;

    @SerializedName("label")
    private String builderlabel;

    public String getBuilderId() {
        return builderId;
    }

    public String getBuilderlabel() {
        return builderlabel;
    }
}
