/*
 * A bedroom choice holding a string resource id for its label, the value from
 * BasePropertySerchItem and a mutable selected flag, with a copy that carries all three.
 */
package com.valrilix.app.searchform.bedrooms;

import com.valrilix.app.model.BasePropertySerchItem;

public class BedroomSelectionItem extends BasePropertySerchItem{
    public int labelResId;
    public boolean selected;

    public BedroomSelectionItem(int labelResId, String value) {
        super(value);
        this.labelResId = labelResId;
    }

    public BedroomSelectionItem copy() {
        BedroomSelectionItem copy;
        try {
            copy = (BedroomSelectionItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fall back to a fresh instance when cloning is refused
            copy = new BedroomSelectionItem(this.labelResId, this.value);
        }
        // These assignments run in both branches, so the fallback instance also gets the selected
        // flag, which its constructor does not set.
        copy.selected = this.selected;
        copy.labelResId = this.labelResId;
        copy.value = this.value;
        return copy;
    }

    /**
     * Routes clone() through copy(), so callers get the typed copy and never see
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        return copy();
    }
}
