package com.valrilix.app.srp.listing

import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.model.SearchParamsModel

/**
 * The featured projects row of the results list (view type 21): a title, a subtitle and the
 * campaign projects it shows, with the search it belongs to. Tracked once, on its first bind.
 */
class CampaignWidgetModel(val title: String?, val subtitle: String?) : ListItem(21) {
    var campaigns: List<CampaignProjectItem> = emptyList()
    var searchParams: SearchParamsModel? = null
    var shouldTrack: Boolean = true

    /** The projects the row shows: its campaigns. */
    val projects: List<CampaignProjectItem>
        get() = campaigns
}
