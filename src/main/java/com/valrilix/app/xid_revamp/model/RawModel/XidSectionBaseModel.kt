package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import java.io.Serializable

/**
 * Common parent of the section models Gson reads into XidComponents. It carries the section's tab title; it is an ApiBaseResponse so a section (the webinar one) can be fetched by itself, and Serializable because XidDetail (and so every section it holds) travels in Bundles.
 */
open class XidSectionBaseModel : ApiBaseResponse(), Serializable {
    /** The section's title in the page's tab strip. */
    @SerializedName("menuTabTitle")
    var menuTabTitle: String? = null

    /** The name that identifies the section's component in the page. */
    @SerializedName("componentName")
    var componentName: String? = null
}
