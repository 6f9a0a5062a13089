/*
 * Carries a title and government charges as an event-bus event tagged with the OPEN_ADD_CHARGES
 * type name. Both getters return constructor values unchanged.
 */
package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.xidutils.XidEventType

/**
 * Only title and charges must be given; the other four parameters default to null.
 */
class ChargesEvent constructor(
    val title: String?,
    val charges: GovtCharges?,
    val eoiData: EoiData? = null,
    private val dataKey: String? = null,
    private val dataValue: String? = null,
    private val tag: String? = null
) :
    BaseEvent(XidEventType.OPEN_ADD_CHARGES.name) {
    /** The label shown for the charges (the title of the charges sheet). */
    val govtChargesLabel: String?
        get() = title
    /**
     * Null when the event was posted without charges.
     */
    val govtCharges: GovtCharges?
        get() = charges
}
