/*
 * Event carrying an entry time field model, for the event bus.
 */
package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.uimodels.EntryTimeUiModel

class EntryTimeClickEvent(val options: EntryTimeUiModel) : BaseEvent()
