/*
 * Value holder for a chip's label, start icon and icon color, both defaulting to -1, plus a
 * mutable lock flag.
 */
package com.valrilix.app.customviews.expandablechip

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class SimpleTextViewItem(
    val chipName: String = "",
    @DrawableRes val startIcon: Int = -1,
    @ColorRes val iconColor: Int = -1,
    var isLocked: Boolean = false,
)
