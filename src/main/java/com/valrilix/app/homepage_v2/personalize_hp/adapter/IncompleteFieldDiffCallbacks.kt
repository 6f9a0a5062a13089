/*
 * Tells DiffUtil how to match and compare IncompleteFieldItem rows when their list is updated.
 */
@file:JvmName("IncompleteFieldDiffCallbacks")

package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.IncompleteFieldItem

val incompleteFieldItemCallback = object : DiffUtil.ItemCallback<IncompleteFieldItem>() {

    // Identity is the field alone, so an item whose field is unchanged but whose text changed
    // counts as one updated row.
    override fun areItemsTheSame(
        oldItem: IncompleteFieldItem, newItem: IncompleteFieldItem
    ): Boolean = oldItem.field == newItem.field

    override fun areContentsTheSame(
        oldItem: IncompleteFieldItem, newItem: IncompleteFieldItem
    ): Boolean = oldItem == newItem
}
