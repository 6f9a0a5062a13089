/*
 * Reports a footer click, bundling the clicked View, the sheet's BaseData and the
 * BottomSheetBaseFragment given as sheetConfig, so a listener can act on the fragment as well as
 * the data.
 */
package com.valrilix.app.bottomSheet.event;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.bottomSheet.BottomSheetBaseFragment;
import com.valrilix.app.bottomSheet.BottomSheetUiData;
import com.valrilix.app.eventbus.BaseEvent;

@StabilityInferred(parameters = 0)
public final class FooterClickEvent extends BaseEvent {
    private final BottomSheetBaseFragment sheetConfig;
    private final BottomSheetUiData.BaseData baseData;
    private final View view;


    /**
     * Argument order is view, data, fragment; references are stored as given, so listeners see the
     * same objects the caller passed.
     */
    public FooterClickEvent(View view, BottomSheetUiData.BaseData baseData, BottomSheetBaseFragment sheetConfig) {
        super("FooterClick");
        this.view = view;
        this.baseData = baseData;
        this.sheetConfig = sheetConfig;


    }

    public final BottomSheetBaseFragment getSheetConfig() {
        return this.sheetConfig;
    }

    public final BottomSheetUiData.BaseData getBaseData() {
        return this.baseData;
    }



    public final View getView() {
        return this.view;
    }
}
