package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Asks the home page to scroll to the section with this id. */
class ScrollToSectionEvent(val sectionId: String?) : BaseEvent(null)
