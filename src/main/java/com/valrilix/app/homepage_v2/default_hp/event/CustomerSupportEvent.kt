package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the home page to open the dialer with the customer support number; the number may be
 * null when none was found.
 */
class CustomerSupportEvent(val phoneNumber: String?) : BaseEvent("CUSTOMER_SUPPORT")
