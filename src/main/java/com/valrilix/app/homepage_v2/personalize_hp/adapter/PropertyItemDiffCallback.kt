/*
 * Matches property items by propId for DiffUtil. A matched item is rebound only when equals
 * reports that its contents differ.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel

class PropertyItemDiffCallback : DiffUtil.ItemCallback<PropertyItemUiModel>() {
    override fun areItemsTheSame(oldItem: PropertyItemUiModel, newItem: PropertyItemUiModel): Boolean {
        // Two entries with the same propId count as one item even if every other field differs.
        return oldItem.propId == newItem.propId
    }

    override fun areContentsTheSame(oldItem: PropertyItemUiModel, newItem: PropertyItemUiModel): Boolean {
        return oldItem == newItem
    }
}
