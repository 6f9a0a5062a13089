package com.valrilix.app.ppf.FurnishingDetails;

import java.io.Serializable;

/**
 * One furnishing row of the furnishing screen: its label, view and icon, whether it is counted
 * (multiple) or switched on/off, the key it is saved under, and its count with the highest count
 * allowed.
 */
public class FurnishItem implements Serializable {

    public final String label;
    public final int viewId;
    public final int imageResId;
    public final boolean isMultiple;
    public final String identifier;
    public final int maxCount;
    public int count;

    public FurnishItem(String label, int viewId, int imageResId, boolean isMultiple, String identifier,
                       int maxCount, int count) {
        this.label = label;
        this.viewId = viewId;
        this.imageResId = imageResId;
        this.isMultiple = isMultiple;
        this.identifier = identifier;
        this.maxCount = maxCount;
        this.count = count;
    }
}
