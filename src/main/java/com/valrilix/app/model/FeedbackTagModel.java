package com.valrilix.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the listing feedback form: either a reason (id, its short text as key, whether it
 * is checked) or the holder of a reason's sub reasons (view type 1 chips, 2 the free text of
 * "others"). position is the row's place in the form.
 */
public class FeedbackTagModel implements Serializable {

    public String id;
    public boolean isChecked;
    private String key;
    private int position;
    private int viewType;
    private ArrayList<TagDetails> tagDetails;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ArrayList<TagDetails> getTagDetails() {
        return tagDetails;
    }

    public void setTagDetails(ArrayList<TagDetails> tagDetails) {
        this.tagDetails = tagDetails;
    }

    /** One sub reason chip (or the "others" text): its text, id and whether it is checked. */
    public static class TagDetails implements Serializable {
        public String subTagText;
        public String subid;
        public boolean isChecked;
    }
}
