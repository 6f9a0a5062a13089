package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter.ItemViewType
import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries a value the user typed for a chip group: the sheet row it came from, the value (used as
 * the chip's server value and label), the row's extras and the row's view type.
 */
class ChipValueEvent(
    val position: Int,
    val serverValue: String?,
    val extras: Map<String, Any>?,
    val viewType: ItemViewType?
) : BaseEvent()
