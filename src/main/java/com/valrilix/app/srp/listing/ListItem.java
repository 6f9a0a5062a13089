package com.valrilix.app.srp.listing;

/**
 * A row of the search results list; its type is the view type the adapter builds the row with.
 */
public abstract class ListItem {

    private final int type;

    public ListItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
