package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * Posted when a field's answer changes in a way that clears other fields; fieldsToReset names the
 * fields whose values must be cleared.
 */
class ResetFieldEvent(val fieldsToReset: List<FieldType>) : BaseEvent()
