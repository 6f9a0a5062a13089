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
) : BaseEvent(XidEventType.MEDIA.name) {
    /** The configurations the gallery can switch between. */
    val configList: ArrayList<XidPropertyConfigurationModel>?
        get() = configurations

    /** The configuration the gallery opens on (posted in the fourth place). */
    val configId: String?
        get() = imageUrl

    /** The preference (resale / rental) the gallery opens on (posted in the fifth place). */
    val preference: String?
        get() = videoUrl
}
