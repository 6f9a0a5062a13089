/*
 * Same BaseData payload as OuterClickEvent, plus the BottomSheetBaseFragment, so a listener can
 * reach the sheet instance as well as its data.
 */
package com.valrilix.app.bottomSheet.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.bottomSheet.BottomSheetBaseFragment;
import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class OuterClickWithSheetEvent extends BaseEvent {
    private final BottomSheetBaseFragment sheetConfig;
    private final BottomSheetUiData.BaseData baseData;



    public OuterClickWithSheetEvent(BottomSheetUiData.BaseData baseData, BottomSheetBaseFragment sheetConfig) {
        // The string matches OuterClickEvent's, so it alone does not tell the two events apart;
        // the class does.
        super("OuterClick");
        this.baseData = baseData;
        this.sheetConfig = sheetConfig;

    }

    public final BottomSheetBaseFragment getSheetConfig() {
        return this.sheetConfig;
    }

    public final BottomSheetUiData.BaseData getBaseData() {
        return this.baseData;
    }
}
