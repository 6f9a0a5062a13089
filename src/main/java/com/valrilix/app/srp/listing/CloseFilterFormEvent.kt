package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the open filter form to close; it carries no data.
 */
class CloseFilterFormEvent : BaseEvent("CLOSE_FILTER_FORM")
