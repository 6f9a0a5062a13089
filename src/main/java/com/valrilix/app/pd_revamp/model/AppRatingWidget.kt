package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The property page's "rate the app" section: its component id, texts and menu tab title. */
data class AppRatingWidget(
    @SerializedName("componentId")
    val componentId: String,
    @SerializedName("heading")
    val heading: String?,
    @SerializedName("subHeading")
    val subHeading: String?,
    @SerializedName("menuTabTitle")
    val menuTabTitle: String?
) : Serializable
