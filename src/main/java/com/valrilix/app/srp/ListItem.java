package com.valrilix.app.srp;

/**
 * A row of a search-result style list (property and project cards, inline filters, widgets);
 * adapters pick the row's layout from its {@link ListItemType}.
 */
public abstract class ListItem {

    public abstract ListItemType getItemType();
}
