package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One quick filter chip of the search results: its label, a value, for the hide (negation)
 * chips which kind they hide (1 dealers, 2 societies, 3 properties), whether it changes the
 * search's params (as opposed to a display-only filter like hide seen) and whether it is selected.
 */
public class SrpQuickFilter implements Serializable {

    public String string;
    public int value;
    public int negationType;
    private final boolean searchParamFilter;
    private boolean selected;

    /** A chip whose kind is its value, as the results screen's chips read it (1 a filter to switch on or off). */
    public SrpQuickFilter(String string, int value, boolean searchParamFilter) {
        this.string = string;
        this.value = value;
        this.negationType = value;
        this.searchParamFilter = searchParamFilter;
    }

    public SrpQuickFilter(String string, int value, int negationType, boolean searchParamFilter) {
        this(string, value, searchParamFilter);
        this.negationType = negationType;
    }

    public boolean isSearchParamFilter() {
        return searchParamFilter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
