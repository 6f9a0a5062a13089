package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks the location form to clear the given address sub-fields (AddressLevel names).
 */
class ClearAddressFieldsEvent(val fields: List<String>) : BaseEvent()
