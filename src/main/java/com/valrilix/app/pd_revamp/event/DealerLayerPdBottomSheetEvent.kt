package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.UiModel.PdUiBasicDetails

/**
 * Asks the property page to open the dealer layer for the dealer with this profile id.
 */
data class DealerLayerPdBottomSheetEvent(
    val basicDetails: PdUiBasicDetails?,
    val profileID: String?
) : BaseEvent("DealerLayerPdBottomSheet")
