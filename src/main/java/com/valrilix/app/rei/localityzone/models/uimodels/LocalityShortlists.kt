package com.valrilix.app.rei.localityzone.models.uimodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/** The user's shortlisted localities (and other places) as the shortlist API lists them. */
class LocalityShortlists(
    @SerializedName("items") val items: List<Item>?
) : ApiBaseResponse() {

    /** One shortlisted place: its id and kind (e.g. LOCALITY, CITY). */
    class Item(
        @SerializedName("entityId") val entityId: String?,
        @SerializedName("entityType") val entityType: String?
    )
}
