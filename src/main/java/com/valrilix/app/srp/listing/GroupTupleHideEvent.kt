package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the hide action of a project group card is tapped; it carries the id of the group
 * whose listings are to be hidden.
 */
class GroupTupleHideEvent(val groupId: String?) : BaseEvent()
