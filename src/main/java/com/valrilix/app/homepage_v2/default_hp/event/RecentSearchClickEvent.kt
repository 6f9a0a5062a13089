package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.ActivityLogRecentSearchesModel

/** Posted when a recent search is tapped; null data means "show all recent activity". */
class RecentSearchClickEvent(val data: ActivityLogRecentSearchesModel?) : BaseEvent(null)
