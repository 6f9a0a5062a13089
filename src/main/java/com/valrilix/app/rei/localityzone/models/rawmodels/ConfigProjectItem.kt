package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName

/** A locality page configuration whose items are projects (the popular projects section). */
data class ConfigProjectItem<T>(
    @SerializedName("projects")
    val items: List<REIProjectItem>?
) : ConfigType<T>()
