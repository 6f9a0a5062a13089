/*
 * Holds a builder section parsed from JSON by Gson, with each property bound to the key named in
 * its SerializedName annotation.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Subtypes XidSectionBaseModel; rera, webViewContent, eoi and frontLayerEoi are nullable, so code
 * reading them must handle their absence.
 */
data class Builder(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("logo")
    val logo: MediaInfo,
    @SerializedName("yearsOfExperience")
    val yearsOfExperience: String,
    @SerializedName("numOfProjects")
    val numOfProjects: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("description")
    val description: String,

    @SerializedName("rera")
    val rera: Rera?,

    @SerializedName("webViewContent")
    val webViewContent: WebViewContent?,

    @SerializedName("eoi")
    val eoi: Eoi?,

    @SerializedName("frontLayerEoi")
    val frontLayerEoi: FrontLayerEoi?

) : XidSectionBaseModel()
