package com.valrilix.app.model;

import java.io.Serializable;

/**
 * One choice of a simple drop-down list: the id sent to the server, the text shown, and its
 * position in the list it was picked from.
 */
public class BasicListViewItem implements Serializable {

    private final String id;
    private final String value;
    private int postion = -1;

    public BasicListViewItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    @Override
    public String toString() {
        return value;
    }
}
