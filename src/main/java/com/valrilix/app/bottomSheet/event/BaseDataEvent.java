/*
 * Carries a bottom sheet's BaseData through the event bus as an immutable event. Unlike most
 * events here, it hands null rather than a string to BaseEvent.
 */
package com.valrilix.app.bottomSheet.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class BaseDataEvent extends BaseEvent {
    private final BottomSheetUiData.BaseData baseData;


    public BaseDataEvent(BottomSheetUiData.BaseData baseData) {
        super(null);
        this.baseData = baseData;
    }

    public final BottomSheetUiData.BaseData getBaseData() {
        return this.baseData;
    }



}
