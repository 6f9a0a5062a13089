package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.xidutils.XidEventType

class PriceTrendEvent constructor(
    val params: Map<String, Any>
) :
    BaseEvent(XidEventType.PRICE_TREND_RLP_TOUCHPOINT.name) {
    /** The values posted with the tap; the section's model is under "KEY_DATA". */
    val data: Map<String, Any>
        get() = params

    companion object {
        /**
         * Constant exposed on the event type itself, not used within this class.
         */
        const val MAX_ENTRIES: Int = 8;
    }
}
