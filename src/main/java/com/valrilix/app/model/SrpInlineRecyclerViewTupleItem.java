package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One answer chip of an inline question card in the search results (e.g. a budget range, "Both",
 * a locality): its text and, for a locality answer, the locality id.
 */
public class SrpInlineRecyclerViewTupleItem implements Serializable {

    public String text;
    public String locId;

    public SrpInlineRecyclerViewTupleItem(String text) {
        this.text = text;
    }
}
