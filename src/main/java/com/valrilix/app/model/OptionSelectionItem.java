/*
 * Plain holder for one selectable option: an id, an icon resource id, a label, and a selection
 * flag that starts false because the constructor leaves it unset.
 */
package com.valrilix.app.model;

public class OptionSelectionItem {

    public int optionId;

    public int iconResId;

    public String optionLabel;

    public boolean isSelected;

    public OptionSelectionItem(int optionId, int iconResId, String optionLabel) {
        this.optionId = optionId;
        this.iconResId = iconResId;
        this.optionLabel = optionLabel;
    }
}
