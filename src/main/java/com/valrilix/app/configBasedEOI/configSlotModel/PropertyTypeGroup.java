/*
 * Property type node: info supplies the label shown by PropertyTypeAdapter, and bhks holds its
 * ConfigSlotPhases, null when absent.
 */
package com.valrilix.app.configBasedEOI.configSlotModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PropertyTypeGroup implements Serializable {

    @SerializedName("info")
    private PhaseInfo info;
    @SerializedName("bhks")
    private List<ConfigSlotPhases> bhks = null;

    public List<ConfigSlotPhases> getBhks() {
        return bhks;
    }

    public PhaseInfo getInfo() {
        return info;
    }

}
