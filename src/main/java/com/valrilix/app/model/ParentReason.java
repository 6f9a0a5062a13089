package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A reason the user can give in the listing feedback form, with its sub reasons. */
public class ParentReason implements Serializable {

    @SerializedName("REASON_ID")
    private String REASONID;

    @SerializedName("SHORT_TEXT")
    private String SHORTTEXT;

    @SerializedName("SUB_REASONS")
    private ArrayList<SubReason> SUBREASONS;

    public String getREASONID() {
        return REASONID;
    }

    public String getSHORTTEXT() {
        return SHORTTEXT;
    }

    public ArrayList<SubReason> getSUBREASONS() {
        return SUBREASONS;
    }
}
