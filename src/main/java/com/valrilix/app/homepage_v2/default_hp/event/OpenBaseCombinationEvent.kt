package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eventbus.BaseEvent

/** Asks the plots and lands page to open the base combination sheet for these data. */
class OpenBaseCombinationEvent(
    val combinationData: BottomSheetUiData.CitySuggestionData,
    val sheetData: BottomSheetUiData.SheetSource? = null
) : BaseEvent(null)
