/*
 * Gson-mapped possession phase: an info block for its label and the advertiser slots listed under
 * it. options has no getter, and both lists stay null if absent.
 */
package com.valrilix.app.configBasedEOI.configSlotModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PossessionPhase implements Serializable {

    @SerializedName("info")
    private PhaseInfo info;
    @SerializedName("options")
    private List<Object> options = null;
    @SerializedName("slots")
    private List<AdvertiserSlot> slots = null;

    public List<AdvertiserSlot> getSlots() {
        return slots;
    }

    public PhaseInfo getInfo() {
        return info;
    }

}
