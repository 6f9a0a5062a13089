package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.xidutils.XidEventType

class EoiEvent constructor(
    val eoiData: EoiData?,
    val title: String?,
    val subtitle: String?,
    val city: String? = null,
    private val offlineModel: PropertiesModelOffline? = null,
    val note: String? = null
) : BaseEvent(XidEventType.EOI.name) {

    /**
     * Builds a new EoiEvent with the same field values, including the private offlineModel, so it
     * can be posted separately.
     */
    fun copyEvent(): EoiEvent {
        return EoiEvent(eoiData, title, subtitle, city, offlineModel, note)
    }

    /** The section the EOI was started from (the title it was posted with). */
    val trackingSection: String?
        get() = title

    /** The project the EOI is about (the subtitle it was posted with). */
    val projectId: String?
        get() = subtitle

    /** The source of the EOI: a brochure or document url, or the seller's class. */
    val source: String?
        get() = city

    /** Extra values sent with the EOI. */
    val extraParams: String?
        get() = note
}
