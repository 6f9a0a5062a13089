package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks for the city suggestion sheet of the non-personalised home; the sheet source is optional.
 */
class SearchParamsBuilder(
    val combinationData: BottomSheetUiData.CitySuggestionData,
    val sheetData: BottomSheetUiData.SheetSource? = null
) : BaseEvent("SEARCH_PARAMS_BUILDER")
