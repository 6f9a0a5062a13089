package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.bottomSheet.adapters.BottomSheetAdapter.ItemViewType
import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries the row picked in a bottom sheet: its position, its (value, label) pair, the row's
 * extras, the row's view type and the kind of sheet it came from.
 */
class BottomSheetResultEvent(
    val position: Int,
    val selection: Pair<String?, String?>,
    val extras: Map<String, Any>?,
    val viewType: ItemViewType?,
    val sheetType: SheetType?
) : BaseEvent() {

    /** The picked (value, label) pair, under the name the form handlers read. */
    val result: Pair<String?, String?>
        get() = selection

    /** The picked (value, label) pair, under the name the chip handlers read. */
    val chipPair: Pair<String?, String?>
        get() = selection

    /** The picked (value, label) pair, under the name the rent services sheet reads. */
    val selectedItem: Pair<String?, String?>
        get() = selection
}
