package com.valrilix.app.xid_revamp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.xidutils.XidEventType

/**
 * Event tagged MEDIA; name is required and private, while the URLs and configurations are all
 * optional.
 */
class MediaEvent constructor(
    val type: String? = null,
    private val name : String,
    val configurations: ArrayList<XidPropertyConfigurationModel>? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null
) : BaseEvent(XidEventType.MEDIA.name)
