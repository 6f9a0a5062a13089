package com.valrilix.app.customviews.chipInputView.chiplib;

/**
 * Plain chip of the chip input, filled through its setters.
 */
public class ChipData extends ChipItem {
    private String id;
    private String label;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Same as setId; the callers that tag chips by kind use this name. */
    public void setChipId(String id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "ChipData(id=" + id + ", label=" + label + ")";
    }
}
