package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eventbus.BaseEvent

/** Asks the page to open the base combination sheet for these data. */
class BaseCombinationSheetEvent(
    val userPreference: BottomSheetUiData.CitySuggestionData,
    val source: BottomSheetUiData.SheetSource? = null
) : BaseEvent(null)
