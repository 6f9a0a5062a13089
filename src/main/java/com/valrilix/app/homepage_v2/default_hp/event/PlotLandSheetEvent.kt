package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eventbus.BaseEvent

/** Opens the plots and lands page with the sheet data built for it. */
class PlotLandSheetEvent(val data: BottomSheetUiData.PageData2?) : BaseEvent(null)
