package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.ProjectModel

/** Posted when the contact button of a project card is tapped: the project to contact about. */
class ContactClickedEvent(val data: ProjectModel) : BaseEvent(null)
