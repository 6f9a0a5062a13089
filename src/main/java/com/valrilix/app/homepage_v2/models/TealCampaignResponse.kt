package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Response of the campaign (teal banner) call: the banner's texts, images and items.
 */
class TealCampaignResponse(
    @SerializedName("data")
    val data: Data? = null
) : ApiBaseResponse()
