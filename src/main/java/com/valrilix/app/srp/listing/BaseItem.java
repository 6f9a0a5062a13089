package com.valrilix.app.srp.listing;

import java.io.Serializable;

/**
 * One selectable row of the unhide screen (a hidden dealer, project or property): its id, its
 * image and whether the user ticked it. Checked and selected are the same tick.
 */
public abstract class BaseItem implements Serializable {
    private String id;
    private String imageUrl;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }
}
