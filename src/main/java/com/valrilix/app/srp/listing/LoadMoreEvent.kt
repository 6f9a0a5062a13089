package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks for the next page of a horizontally scrolled list: actionCode names the list (its item or
 * view type), so the receiver knows which one to extend.
 */
class LoadMoreEvent(val actionCode: Int) : BaseEvent(null)
