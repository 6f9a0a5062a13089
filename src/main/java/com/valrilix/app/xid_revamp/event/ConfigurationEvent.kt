package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.ppf_revamp.model.LocationItem
import com.valrilix.app.xid_revamp.xidutils.XidEventType

/**
 * Event tagged CONFIGURATION; selectedId and propertyConfig are mutable and left null unless set
 * after construction.
 */
class ConfigurationEvent constructor(
    val name: String?,
    private val code: String?,
    val value: String?,
    private val extra: String? = null,
    private val extraTwo: String?=null
) :
    BaseEvent(XidEventType.CONFIGURATION.name) {
    var selectedId: String? = null
    var propertyConfig: LocationItem? = null

    /** The configuration chosen (posted first). */
    val configId: String?
        get() = name

    /** The section the configuration was chosen in (posted third). */
    val sectionType: String?
        get() = value
}
