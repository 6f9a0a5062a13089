package com.valrilix.app.srp.listing;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the unhide screen: its rows and its title. The type picks the tab's fragment; a tab
 * without a title set shows the title its kind computes from the rows.
 */
public abstract class BaseListItem implements Serializable {
    private List<BaseItem> items;
    private String title;

    public List<BaseItem> getItems() {
        return items;
    }

    public void setItems(List<BaseItem> items) {
        this.items = items;
    }

    public String getTitle() {
        return title != null ? title : computeTitle();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return computeType();
    }

    public abstract String computeTitle();

    public abstract int computeType();
}
