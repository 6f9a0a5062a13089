package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem

/** Posted when the call button of a featured project is tapped: the project card's item. */
class FeaturedProjectCallEvent(val featuredProject: CampaignProjectItem) : BaseEvent(null)
