package com.valrilix.app.pd_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the detail page to open the verified-properties sheet; it carries no data.
 */
class OpenVerifiedBottomSheet : BaseEvent()
