/*
 * Holds the icon, label and download link of one footer entry.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each JSON key matches its property name, and every field is a plain string.
 */
data class FooterInfo(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("downloadLink")
    val downloadLink: String
) : Serializable
