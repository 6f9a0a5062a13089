/*
 * Wraps the propertyTypes array of config_slots; the list is null if the key is missing.
 */
package com.valrilix.app.configBasedEOI.configSlotModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PropertyTypeList implements Serializable {

    @SerializedName("propertyTypes")
    private List<PropertyTypeGroup> propertyTypes = null;

    public List<PropertyTypeGroup> getPropertyTypes() {
        return propertyTypes;
    }
}
