package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the thank-you page to post the same property again for the other preference; action names
 * the flow, such as "POST_FOR_RENT".
 */
class PostForRentEvent(val action: String) : BaseEvent()
