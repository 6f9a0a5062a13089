package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A society (building) choice of the refine filters: its id and name. */
public class SocietyModel implements Serializable {

    @SerializedName("id")
    private String societyId;

    @SerializedName("label")
    private String societylabel;

    public String getSocietyId() {
        return societyId;
    }

    public String getSocietylabel() {
        return societylabel;
    }
}
