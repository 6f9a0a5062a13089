package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How a chip group is laid out: how many lines it shows, whether several chips can be selected at
 * once and whether the chips stack vertically. canChipReselectable is set by the form builder.
 */
data class UiProperties @JvmOverloads constructor(
    @SerializedName("maxLines") var maxLines: Int = 1,
    @SerializedName("isMultipleSelectable") var isMultipleSelectable: Boolean = false,
    @SerializedName("isVerticalOrientation") var isVerticalOrientation: Boolean = false,
    @SerializedName("canChipReselectable") var canChipReselectable: Boolean = false
) : Serializable
