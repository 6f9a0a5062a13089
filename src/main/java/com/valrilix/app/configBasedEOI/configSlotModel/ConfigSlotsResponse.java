/*
 * Extends ApiBaseResponse with the config_slots key, parsed into a PropertyTypeList, the root of
 * the slot tree.
 */
package com.valrilix.app.configBasedEOI.configSlotModel;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

public class ConfigSlotsResponse extends ApiBaseResponse {

    @SerializedName("config_slots")
    private PropertyTypeList configSlots;

    public PropertyTypeList getConfigSlots() {
        return configSlots;
    }
}
