/*
 * Callback contract through which a bottom sheet reports back presses, hiding, footer clicks and
 * outside taps, passing its BaseData and either a tag or the sheet itself. Because it extends
 * Serializable, every implementation is Serializable too.
 */
package com.valrilix.app.bottomSheet;

import android.view.View;

import java.io.Serializable;

public interface BottomSheetListener extends Serializable {

    void onBackPressed(BottomSheetUiData.BaseData baseData, String tag);

    void onBottomSheetFooterClick(View clickedView, BottomSheetUiData.BaseData selectedData, BottomSheetBaseFragment sheet);

    void onBottomSheetHidden(BottomSheetUiData.BaseData baseData, String tag);

    void onOutsideBottomSheetClick(BottomSheetUiData.BaseData baseData, BottomSheetBaseFragment sheet);
}
