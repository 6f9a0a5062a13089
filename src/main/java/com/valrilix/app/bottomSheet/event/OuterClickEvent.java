/*
 * Carries a bottom sheet's BaseData, passing "OuterClick" to BaseEvent; the data is set once and
 * only read afterwards.
 */
package com.valrilix.app.bottomSheet.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class OuterClickEvent extends BaseEvent {
    private final BottomSheetUiData.BaseData baseData;


    /**
     * No fragment reference is kept; OuterClickWithSheetEvent adds one.
     */
    public OuterClickEvent(BottomSheetUiData.BaseData baseData) {
        super("OuterClick");
        this.baseData = baseData;
    }

    public final BottomSheetUiData.BaseData getBaseData() {
        return this.baseData;
    }
}
