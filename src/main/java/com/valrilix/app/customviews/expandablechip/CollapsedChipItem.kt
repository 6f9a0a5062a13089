/*
 * Data for one collapsed chip row: name and id, selection and lock flags, distance values, and
 * icon drawable and color resources.
 */
package com.valrilix.app.customviews.expandablechip

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class CollapsedChipItem(
    var chipId: String,
    var chipName: String,
    var isSelected: Boolean,
    var isLocked: Boolean,
    val isExpandable: Boolean,
    val distanceId: String,
    val distanceText: String,
    @DrawableRes var startIcon: Int,
    @ColorRes var iconColor: Int
)
