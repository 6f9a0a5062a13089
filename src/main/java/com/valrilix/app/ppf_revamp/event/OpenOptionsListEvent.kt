package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.SubTypeItem

/**
 * Posted when a field that picks one entry from a list (the pre-lease "leased to" company) is
 * tapped; items are the entries to list and selectedLabel the label of the current pick, if any.
 */
class OpenOptionsListEvent(val items: List<SubTypeItem>, val selectedLabel: String?) : BaseEvent()
