package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A project's RERA block ("RERA"): whether to show the RERA tag and the status text shown. */
public class ReraDetails implements Serializable {

    @SerializedName("SHOW_FLAG")
    private String showFlag;

    @SerializedName("STATUS_LABEL")
    private String statusLabel;

    public String getShowFlag() {
        return showFlag;
    }

    public String getStatusLabel() {
        return statusLabel;
    }
}
