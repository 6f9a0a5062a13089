package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.SearchParamsModel

/**
 * A "view all" tap on a project widget: the view type of the row it came from and the search
 * params that open the full project list.
 */
class ProjectViewAllEvent(
    val viewType: Int,
    val searchParams: SearchParamsModel?
) : BaseEvent(null)
