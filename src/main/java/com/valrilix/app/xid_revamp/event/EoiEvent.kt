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

    /** The brochure or document url the EOI was posted with. */
    val source: String?
        get() = city

    /** The class of the seller the EOI is for (the note it was posted with). */
    val extraParams: String?
        get() = note
}
