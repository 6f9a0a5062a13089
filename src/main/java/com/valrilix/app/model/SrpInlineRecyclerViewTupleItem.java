package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One answer chip of an inline question card in the search results (e.g. a budget range, "Both",
 * a locality): its text, for a locality answer the locality id, and whether it is the chosen one.
 */
public class SrpInlineRecyclerViewTupleItem implements Serializable {

    public String name;
    public String locId;
    private Boolean selected = Boolean.FALSE;

    public SrpInlineRecyclerViewTupleItem(String name) {
        this.name = name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
