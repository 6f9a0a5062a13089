package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One option of a refine filter list (an amenity, a floor, a RERA status ...): its id and label. */
public class KeyValueModel implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    /** Whether the option is ticked in its list; not part of the server data. */
    private boolean selected;

    public KeyValueModel() {
    }

    public KeyValueModel(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
