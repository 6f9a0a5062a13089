/*
 * Plain holder that pairs a drawable resource id with a display label. The @DrawableRes
 * annotations let lint check that only drawable ids are passed in and out.
 */
package com.valrilix.app.ui;

import androidx.annotation.DrawableRes;

public class AmenityItem {

    @DrawableRes
    private int iconResource;
    private String label;

    @DrawableRes
    public int getIconResource() {
        return iconResource;
    }

    public String getLabel() {
        return label;
    }


    public void setIconResource(@DrawableRes int iconResource) {
        this.iconResource = iconResource;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
