package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a chip of a form-shaping field (property type, res/com, preference) changes, so the
 * form is rebuilt for the new answer.
 */
class ChipSelectionEvent : BaseEvent()
