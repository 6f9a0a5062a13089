package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the posting flow to open the listing's edit flow; it carries no data.
 */
class EditFlowEvent : BaseEvent()
