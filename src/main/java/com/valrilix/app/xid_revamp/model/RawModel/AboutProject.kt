/*
 * Holds one about-project section that Gson reads from JSON, typed as an XidSectionBaseModel so it
 * can be handled alongside the other section models.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Two properties differ from their JSON keys: descriptionTextLimit fills descriptionLimit, and
 * specificationHeading fills viewMore.
 */
data class AboutProject(@SerializedName("heading") val heading: String,
                        @SerializedName("subHeading") val subHeading: String,
                        @SerializedName("description") val description: String,
                        @SerializedName("webViewContent") val webViewContent: WebViewContent,
                        @SerializedName("descriptionTextLimit") val descriptionLimit: Int,
                        @SerializedName("eoi") val eoi: Eoi,
                        @SerializedName("specificationHeading") val viewMore: String) :
    XidSectionBaseModel() {
}
