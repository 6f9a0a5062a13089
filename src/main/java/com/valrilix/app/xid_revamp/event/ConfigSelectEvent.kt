package com.valrilix.app.xid_revamp.event

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel

/**
 * Asks the project page to open the configuration sheet over [items], with [selectedItem] marked
 * and [title] as its subtitle; [trackingSection] names the widget for tracking.
 */
class ConfigSelectEvent<T : XidPropertyConfigurationModel>(
    val items: ArrayList<T>,
    val selectedItem: String?,
    val title: String?,
    val trackingSection: SectionType?
) : BaseEvent("ConfigSelectEvent")
