package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/**
 * A campaign slot's response: the promoted projects with the heading they are shown under and the
 * search that "view all" opens.
 */
class CampaignResponse(val data: CampaignProjectsResponse? = null) : ApiBaseResponse() {

    class CampaignProjectsResponse(
        val title: String? = null,
        val subtitle: String? = null,
        val list: List<CampaignProjectItem>? = null,
        val viewAllParams: ViewAllParams? = null
    )
}
