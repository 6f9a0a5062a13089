/*
 * Records a radio selection: the position, label and item type, all final.
 */
package com.valrilix.app.bottomSheet.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class RadioClickEvent extends BaseEvent {
    private final int position;
    private final String label;
    private final BottomSheetAdapter.ItemViewType item;

    public final BottomSheetAdapter.ItemViewType getItem() {
        return this.item;
    }


    /**
     * Returns the constructor's position argument unchanged, with no range check.
     */
    public final int getAdapterPosition() {
        return this.position;
    }


    public RadioClickEvent(int position, String label, BottomSheetAdapter.ItemViewType item) {
        super("RadioClick");
        this.position = position;
        // The label is kept but has no getter.
        this.label = label;
        this.item = item;
    }


}
