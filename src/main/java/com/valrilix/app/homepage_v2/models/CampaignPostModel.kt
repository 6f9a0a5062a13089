package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

/** The body of a campaign request: its parameters, sent as one raw JSON post. */
data class CampaignPostModel(
    @SerializedName("data")
    val data: Map<String, String?>
)
