package com.valrilix.app.model;

import java.io.Serializable;

/**
 * A filter applied to a search results page: the search param it stands for and the label shown
 * for it.
 */
public class SrpFilter implements Serializable {

    private final String key;
    private final String label;

    public SrpFilter(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
