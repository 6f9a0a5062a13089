package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.NewSrpQuickFilter

/** A group filter chip was tapped; the screen toggles it on the search. */
class YsfFilterClickEvent(val filter: NewSrpQuickFilter?) : BaseEvent(null)
