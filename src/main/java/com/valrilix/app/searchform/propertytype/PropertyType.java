/*
 * Holds one selectable property-type option: icon and label resource ids, the inherited value
 * string, and a mutable selected flag that list rows toggle. copy() duplicates all four fields,
 * and clone() delegates to it.
 */
package com.valrilix.app.searchform.propertytype;

import com.valrilix.app.model.BasePropertySerchItem;

public class PropertyType extends BasePropertySerchItem {

    public int iconResId;
    public int labelResId;
    public boolean selected;

    public PropertyType(int iconResId, int labelResId, String value) {
        super(value);
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    /**
     * If the superclass refuses cloning, the fallback builds a new instance through the
     * constructor, so selected starts false there instead of being copied.
     */
    public PropertyType copy() {
        PropertyType copy = null;
        try {
            copy = (PropertyType) super.clone();
            copy.iconResId = iconResId;
            copy.labelResId = labelResId;
            copy.value = value;
            copy.selected = selected;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            copy = new PropertyType(iconResId, labelResId, value);
        }
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
