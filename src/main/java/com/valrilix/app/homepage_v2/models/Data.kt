/*
 * Gson model for a teal banner's content: heading, caption, description, images, button and
 * redirect link, plus item lists for the banner and its bottom layer.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

data class Data constructor(
    @SerializedName("tealHeading")
    val bannerHeading: String,
    @SerializedName("arrowIcon")
    val arrowIcon: String?,
    @SerializedName("buttonText")
    val buttonText: String,
    @SerializedName("redirectionUrl")
    val redirectionUrl: String,
    @SerializedName("tealBottomLayerSubTitle")
    val tealBottomSheetSubTitle: String,
    @SerializedName("tealBottomLayerItems")
    val tealBottomSheetItems: List<TealItem>?,
    @SerializedName("tealBottomLayerTitle")
    val tealBottomSheetTitle: String,
    @SerializedName("tealItems")
    val tealItems: List<TealItem>?,
    @SerializedName("bannerCaption")
    val caption: String,
    @SerializedName("tealImage")
    val tealImage: String,
    @SerializedName("tealCountLogo")
    val tealCountLogo: String,
    @SerializedName("bannerDescription")
    val bannerDescription: String
)
