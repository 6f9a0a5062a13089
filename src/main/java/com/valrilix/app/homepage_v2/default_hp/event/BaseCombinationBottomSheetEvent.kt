/*
 * Event that carries city suggestion data for the combination bottom sheet, plus an optional sheet
 * source that defaults to null.
 */
package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eventbus.BaseEvent

class BaseCombinationBottomSheetEvent(
    val combinationData: BottomSheetUiData.CitySuggestionData,
    val sheetData: BottomSheetUiData.SheetSource? = null
) : BaseEvent("BASE_COMBINATION_BOTTOM_SHEET")
