/*
 * Records one checkbox toggle in a bottom sheet list: the row position, label, item type, new
 * checked state, value and subtitle, all fixed at construction.
 */
package com.valrilix.app.bottomSheet.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class CheckBoxClickEvent extends BaseEvent {
    private final int position;
    private final String label;
    private final boolean checked;
    private final String value;
    private final String subtitle;
    private final BottomSheetAdapter.ItemViewType item;


    /**
     * Only value, subtitle and the checked flag have getters; position, label and item stay inside
     * the event.
     */
    public final String getValue() {
        return this.value;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }


    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * checked is the state the caller passes in, not read from any view.
     */
    public CheckBoxClickEvent(int position, String label, BottomSheetAdapter.ItemViewType item, boolean checked, String value, String subtitle) {
        super("CheckBoxlick");
        this.position = position;
        this.label = label;
        this.item = item;
        this.checked = checked;
        this.value = value;
        this.subtitle = subtitle;
    }


}
