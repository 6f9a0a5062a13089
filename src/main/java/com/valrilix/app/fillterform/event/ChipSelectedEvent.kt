package com.valrilix.app.fillterform.event

import com.valrilix.app.customviews.chipInputView.chiplib.ChipItem
import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a chip of the search box is acted on; selectedTouple is that chip.
 */
class ChipSelectedEvent(val selectedTouple: ChipItem) : BaseEvent()
