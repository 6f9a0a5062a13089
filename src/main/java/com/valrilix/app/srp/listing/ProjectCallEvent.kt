package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem

/** Posted when the call button of a project card is tapped: the card's item. */
class ProjectCallEvent(val item: CampaignProjectItem) : BaseEvent(null)
