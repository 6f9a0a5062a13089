/*
 * Gson parse target for the popular builders feed: a data wrapper carries a title, a subtitle and
 * a tuples list, and each tuple holds builder text, redirection params and a logo with image
 * variants.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.xid_revamp.model.RawModel.RedirectionParams

data class PopularBuildersResponse(
    @SerializedName("data")
    val popularBuildersData: PopularBuildersData?
): ApiBaseResponse(){
    inner class PopularBuildersData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("tuples")
        val items: List<PopularBuilderItem>?
    )

    /**
     * The JSON keys title, subtitle and experience map onto builderName, builderInfo and
     * builderSinceText.
     */
    inner class PopularBuilderItem(
        @SerializedName("title")
        val builderName: String?,
        @SerializedName("subtitle")
        val builderInfo: String?,
        @SerializedName("experience")
        val builderSinceText: String?,
        @SerializedName("redirection")
        val redirection: RedirectionParams?,
        @SerializedName("logo")
        val builderLogo: BuilderLogo?
    )

    /**
     * variant holds the logo's image sizes as ImageTypes, and altTag is its alt text.
     */
    inner class BuilderLogo(
        @SerializedName("altTag")
        val altTag: String?,
        @SerializedName("variant")
        val imageVariants: ImageTypes?
    )
}
