/*
 * Gson-mapped BHK group: an info block plus its list of possession phases, which stays null when
 * the JSON omits "phases".
 */
package com.valrilix.app.configBasedEOI.configSlotModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigSlotPhases implements Serializable {

    @SerializedName("info")
    private PhaseInfo info;
    @SerializedName("phases")
    private List<PossessionPhase> phases = null;

    public PhaseInfo getInfo() {
        return info;
    }

    public List<PossessionPhase> getPhases() {
        return phases;
    }

}
